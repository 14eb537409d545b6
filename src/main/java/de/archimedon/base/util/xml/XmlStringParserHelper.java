/*
 * Shared helper, created on first use, that turns XML text into Java values and throws an
 * unchecked exception on malformed input.
 */
package de.archimedon.base.util.xml;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class XmlStringParserHelper {
	private static XmlStringParserHelper instance;

	public static XmlStringParserHelper getInstance() {
		if (instance == null) {
			instance = new XmlStringParserHelper();
		}

		return instance;
	}

	/**
	 * Throws NumberFormatException for text such as "1.5" or an empty string.
	 */
	public int createIntegerFromString(String string) {
		return Integer.parseInt(string);
	}

	/**
	 * Liest ein Datum im Format yyyy-MM-dd
	 */
	public Date createDateFromString(String string) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(string);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
