/*
 * Parses the VAP list XML through SAX callbacks from XmlReader into a list of persons with their
 * team, work packages and hour bookings. It also collects translations, the year range and the
 * creation date. foundStartElement creates the object for a recognised element, and foundContent
 * passes text to the object of the current container. foundEndElement attaches the finished object
 * to its parent and clears the field. The whole file is parsed in the constructor, so the getters
 * and iteration see complete data afterwards.
 */
package excel.vapListe;

import de.archimedon.base.util.xml.XmlReader;
import de.archimedon.base.util.xml.XmlStringParserHelper;
import de.archimedon.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageAttributeValueConstants;
import de.archimedon.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageTagAttributeNameConstants;
import de.archimedon.emps.server.dataModel.xml.vorlage.objects.XmlArbeitspaket;
import de.archimedon.emps.server.dataModel.xml.vorlage.objects.XmlPerson;
import de.archimedon.emps.server.dataModel.xml.vorlage.objects.XmlStundenbuchung;
import de.archimedon.emps.server.dataModel.xml.vorlage.objects.XmlTeam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XmlToObjectVAPListe extends XmlReader implements Iterable<XmlPerson>, XmlVorlageTagAttributeNameConstants, XmlVorlageAttributeValueConstants {
	/**
	 * Maps a key to its translated text, filled from translated elements and read through
	 * getTranslation.
	 */
	private final Map<String, String> translationMap = new HashMap<String, String>();
	private static final Logger log = LoggerFactory.getLogger(XmlToObjectVAPListe.class);
	private Date erstellungsdatum;
	private int startJahr;
	private int endeJahr;
	private final List<XmlPerson> personList = new ArrayList<XmlPerson>();
	/**
	 * This field and the three below hold the object under construction for the element currently
	 * open; each is null outside its element.
	 */
	private XmlArbeitspaket arbeitspaket;
	private XmlTeam team;
	private XmlPerson person;
	private XmlStundenbuchung stundenbuchung;

	public XmlToObjectVAPListe(String xmlFilename) {
		super(xmlFilename, "root_xml_vorlage");

		try {
			// Parsing runs here, so the constructor returns only after the whole file is read.
			// Checked parser errors are logged and rethrown as RuntimeException with the original
			// cause.
			super.start();
		} catch (ParserConfigurationException e) {
            log.error("Caught Exception", e);
            throw new RuntimeException(e);
        } catch (SAXException e) {
            log.error("Caught Exception", e);
            throw new RuntimeException(e);
        } catch (IOException e) {
            log.error("Caught Exception", e);
            throw new RuntimeException(e);
        }
	}

	@Override
	protected void foundStartElement(String elementName, Attributes attributes)
		throws SAXException {
		if (elementName.equals("root_xml_vorlage")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
		} else if (elementName.equals("translations")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
		} else if (elementName.equals("translated")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);

			String key = super.getAttributes(attributes).get("key");
			String value = super.getAttributes(attributes).get("value");

			// Entries without a key or with an empty value are skipped, so getTranslation returns
			// the key itself for them. A repeated key keeps the last value.
			if ((key != null) && ((value != null) && (!value.isEmpty()))) {
				translationMap.put(key, value);
			}
		} else if (elementName.equals("header")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);

			// Year bounds come from attributes; the conversion to int is left to
			// XmlStringParserHelper.
			String jahr = super.getAttributes(attributes).get("from_year");
			setStartJahr(XmlStringParserHelper.getInstance().createIntegerFromString(jahr));

			jahr = super.getAttributes(attributes).get("to_year");
			setEndeJahr(XmlStringParserHelper.getInstance().createIntegerFromString(jahr));
		} else if (elementName.equals("person")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			// Starts a fresh object; the previous one was handed on at its end element.
			person = new XmlPerson();
		} else if (elementName.equals("work_package")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			arbeitspaket = new XmlArbeitspaket();
		} else if (elementName.equals("team")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			team = new XmlTeam();
		} else if (elementName.equals("TAG_STUNDENBUCHUNG")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			stundenbuchung = new XmlStundenbuchung();
		} else {
			super.setAktuellerTag(elementName, getAktuellerContainer());
		}
	}

	@Override
	protected void foundContent(String content) throws SAXException {
		// Text is routed by the current container. From the header only creation_date is read, and
		// text in unlisted containers is dropped.
		if (super.getAktuellerContainer().equals("header")) {
			if (super.getAktuellerTag().equals("creation_date")) {
				setErstellungsdatum(content);
			}
		} else if (super.getAktuellerContainer().equals("person")) {
			person.setContentOfTag(getAktuellerTag(), content);
		} else if (super.getAktuellerContainer().equals("work_package")) {
			arbeitspaket.setContentOfTag(getAktuellerTag(), content);
		} else if (super.getAktuellerContainer().equals("team")) {
			team.setContentOfTag(getAktuellerTag(), content);
		} else if (super.getAktuellerContainer().equals("TAG_STUNDENBUCHUNG")) {
			stundenbuchung.setContentOfTag(getAktuellerTag(), content);
		}
	}

	@Override
	protected void foundEndElement(String elementName) throws SAXException {
		// Attaches the finished object to its parent: bookings to the work package, work packages
		// and the team to the person, and persons to the list. Each child element must sit inside
		// its parent element, since the parent field is null otherwise.
		if (!"header".equals(elementName)) {
			if ("work_package".equals(elementName)) {
				person.addArbeitspaket(arbeitspaket);
				arbeitspaket = null;
			} else if ("team".equals(elementName)) {
				person.setTeam(team);
				team = null;
			} else if ("person".equals(elementName)) {
				addPerson(person);
				person = null;
			} else if ("TAG_STUNDENBUCHUNG".equals(elementName)) {
				arbeitspaket.addStundenbuchung(stundenbuchung);
				stundenbuchung = null;
			}
		}
	}

	@Override
	public Iterator<XmlPerson> iterator() {
		// Yields persons in the order their elements closed.
		return personList.iterator();
	}

	/**
	 * Falls back to the given text when no translation exists, e.g. getTranslation("Summe")
	 * returns "Summe" without an entry.
	 */
	public String getTranslation(String string) {
		return ((translationMap.get(string) == null) ? string : translationMap.get(string));
	}

	public Date getErstellungsdatum() {
		return erstellungsdatum;
	}

	/**
	 * Called from foundContent for the creation_date tag; string conversion is left to
	 * XmlStringParserHelper.
	 */
	private void setErstellungsdatum(String erstellungsdatum) {
		this.erstellungsdatum = XmlStringParserHelper.getInstance()
									.createDateFromString(erstellungsdatum);
	}

	public int getStartJahr() {
		return startJahr;
	}

	public void setStartJahr(int startJahr) {
		this.startJahr = startJahr;
	}

	public int getEndeJahr() {
		return endeJahr;
	}

	public void setEndeJahr(int endeJahr) {
		this.endeJahr = endeJahr;
	}

	private void addPerson(XmlPerson person) {
		personList.add(person);
	}
}
