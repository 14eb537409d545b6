/*
 * Keeps the text of a team's token tag; other tags are ignored.
 */
package de.archimedon.emps.server.dataModel.xml.vorlage.objects;

public class XmlTeam {
	private String token;

	public void setContentOfTag(String tag, String content) {
		if (tag.equals("token")) {
			token = content;
		}
	}

	public String getToken() {
		return token;
	}
}
