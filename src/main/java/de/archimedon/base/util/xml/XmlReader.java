/*
 * Runs a SAX parse of one file and turns its callbacks into three simpler hooks for subclasses:
 * element start with attributes, trimmed text content, and element end. Text is collected across
 * characters calls and delivered once, just before the end hook of the element it belongs to. The
 * class also tracks a current tag and a current container. A stack holds the enclosing containers:
 * subclasses push onto it through setAktuellerTag, and endElement pops it when the current
 * container's end tag arrives.
 */
package de.archimedon.base.util.xml;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Liest eine XML-Datei mit SAX und meldet Start, Inhalt und Ende der Elemente
 */
public abstract class XmlReader extends DefaultHandler {
	private final String xmlFilename;
	private final Deque<String> elternContainer = new ArrayDeque<String>();
	private final StringBuilder inhalt = new StringBuilder();
	private String aktuellerContainer;
	private String aktuellerTag;

	public XmlReader(String xmlFilename, String rootTag) {
		this.xmlFilename = xmlFilename;
		this.aktuellerContainer = rootTag;
	}

	public void start() throws ParserConfigurationException, SAXException, IOException {
		SAXParserFactory.newInstance().newSAXParser().parse(new File(xmlFilename), this);
	}

	protected abstract void foundStartElement(String elementName, Attributes attributes) throws SAXException;

	protected abstract void foundContent(String content) throws SAXException;

	protected abstract void foundEndElement(String elementName) throws SAXException;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Clearing at each start drops text that comes before a nested tag. For <a>x<b>y</b>z</a>,
		// foundContent receives y and then z, but never x.
		inhalt.setLength(0);
		foundStartElement(qName, attributes);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		inhalt.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String content = inhalt.toString().trim();
		inhalt.setLength(0);
		// Content made only of whitespace, such as indentation, is never reported.
		if (!content.isEmpty()) {
			foundContent(content);
		}
		// The root container has no parent on the stack, so it stays current even after its own
		// end tag.
		if (qName.equals(aktuellerContainer) && !elternContainer.isEmpty()) {
			aktuellerContainer = elternContainer.pop();
		}
		foundEndElement(qName);
	}

	/**
	 * Replaces the container without pushing the old one, so endElement will not restore it later.
	 */
	protected void setAktuellerTag(String tag, String container) {
		aktuellerTag = tag;
		aktuellerContainer = container;
	}

	/**
	 * Der Tag wird zum Container, bis er endet; danach gilt wieder der uebergebene Container
	 */
	protected void setAktuellerTag(String tag, String container, boolean istContainer) {
		aktuellerTag = tag;
		if (istContainer) {
			elternContainer.push(container);
			aktuellerContainer = tag;
		}
	}

	protected String getAktuellerTag() {
		return aktuellerTag;
	}

	protected String getAktuellerContainer() {
		return aktuellerContainer;
	}

	/**
	 * Builds a new map on each call, keyed by qualified name; an element without attributes gives
	 * an empty map.
	 */
	protected Map<String, String> getAttributes(Attributes attributes) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < attributes.getLength(); i++) {
			map.put(attributes.getQName(i), attributes.getValue(i));
		}
		return map;
	}
}
