/*
 * Holds one person read from XML. setContentOfTag keeps the surname, first name and cost center
 * text and ignores other tags. The cost center is kept as text, so leading zeros as in "0815"
 * survive. The team and the work packages are attached as separate objects, and
 * getXmlArbeitspaketList returns the list itself, not a copy.
 */
package de.archimedon.emps.server.dataModel.xml.vorlage.objects;

import java.util.ArrayList;
import java.util.List;

public class XmlPerson {
	private final List<XmlArbeitspaket> xmlArbeitspaketList = new ArrayList<XmlArbeitspaket>();
	private String nachname;
	private String vorname;
	private String kostenstelle;
	private XmlTeam xmlTeam;

	public void setContentOfTag(String tag, String content) {
		if (tag.equals("surname")) {
			nachname = content;
		} else if (tag.equals("firstname")) {
			vorname = content;
		} else if (tag.equals("cost_center")) {
			kostenstelle = content;
		}
	}

	public String getNachname() {
		return nachname;
	}

	public String getVorname() {
		return vorname;
	}

	public String getKostenstelle() {
		return kostenstelle;
	}

	public XmlTeam getXmlTeam() {
		return xmlTeam;
	}

	public void setTeam(XmlTeam xmlTeam) {
		this.xmlTeam = xmlTeam;
	}

	public List<XmlArbeitspaket> getXmlArbeitspaketList() {
		return xmlArbeitspaketList;
	}

	public void addArbeitspaket(XmlArbeitspaket xmlArbeitspaket) {
		xmlArbeitspaketList.add(xmlArbeitspaket);
	}
}
