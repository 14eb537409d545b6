/*
 * Holds one work package read from XML. setContentOfTag stores the text of the group_name, name
 * and type tags and ignores any other tag; a repeated tag overwrites the earlier value. Hour
 * bookings are collected in a list that addStundenbuchung appends to.
 */
package de.archimedon.emps.server.dataModel.xml.vorlage.objects;

import java.util.ArrayList;
import java.util.List;

public class XmlArbeitspaket {
	private final List<XmlStundenbuchung> xmlStundenbuchungList = new ArrayList<XmlStundenbuchung>();
	private String gruppenname;
	private String vapName;
	private String vapTyp;

	public void setContentOfTag(String tag, String content) {
		if (tag.equals("group_name")) {
			gruppenname = content;
		} else if (tag.equals("name")) {
			vapName = content;
		} else if (tag.equals("type")) {
			vapTyp = content;
		}
	}

	public String getGruppenname() {
		return gruppenname;
	}

	public String getVapName() {
		return vapName;
	}

	public String getVapTyp() {
		return vapTyp;
	}

	public List<XmlStundenbuchung> getXmlStundenbuchungList() {
		return xmlStundenbuchungList;
	}

	public void addStundenbuchung(XmlStundenbuchung xmlStundenbuchung) {
		xmlStundenbuchungList.add(xmlStundenbuchung);
	}
}
