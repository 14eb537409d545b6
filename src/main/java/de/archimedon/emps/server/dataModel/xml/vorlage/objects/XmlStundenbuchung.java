/*
 * Holds the booked minutes of one time booking. The booked_minutes text is parsed as an int, so
 * non-numeric text throws; other tags are ignored.
 */
package de.archimedon.emps.server.dataModel.xml.vorlage.objects;

import de.archimedon.base.util.xml.XmlStringParserHelper;

public class XmlStundenbuchung {
	private int gebuchteMinuten;

	public void setContentOfTag(String tag, String content) {
		if (tag.equals("booked_minutes")) {
			gebuchteMinuten = XmlStringParserHelper.getInstance().createIntegerFromString(content);
		}
	}

	public int getGebuchteMinuten() {
		return gebuchteMinuten;
	}
}
