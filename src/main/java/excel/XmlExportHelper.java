package excel;

import java.io.File;

public class XmlExportHelper {
	private static XmlExportHelper instance;

	public static XmlExportHelper getInstance() {
		if (instance == null) {
			instance = new XmlExportHelper();
		}

		return instance;
	}

	/**
	 * Liefert den Namen der XML-Datei ohne Ordner und mit der Endung .xls
	 */
	public String convertXmlFilenameToExcelFilename(String xmlDateiname) {
		String name = new File(xmlDateiname).getName();
		int punkt = name.lastIndexOf('.');
		// Only the last dot counts, and a leading dot is kept: "a.b.xml" gives "a.b.xls" and
		// ".xml" gives ".xml.xls".
		return (punkt > 0 ? name.substring(0, punkt) : name) + ".xls";
	}
}
