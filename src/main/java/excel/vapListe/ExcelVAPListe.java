/*
 * Builds the VAP list spreadsheet from an XML export. The XML is parsed into persons, and a
 * workbook writer is created for the matching Excel file name. The sheet is then filled in a fixed
 * order: page header, column header row, one row per person and work package, footer and a
 * subtotal row. The counters spaltenanzahl and zeilenanzahl are shared by these steps, and later
 * steps read what earlier ones counted, so the call order in the constructor must stay as it is.
 * Finally the written file is opened in Excel over COM for layout, saved and shown.
 */
package excel.vapListe;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.archimedon.base.util.excel.excelExporter.XmlExportToExcelMaker;
import de.archimedon.emps.server.dataModel.xml.vorlage.objects.XmlArbeitspaket;
import de.archimedon.emps.server.dataModel.xml.vorlage.objects.XmlPerson;
import de.archimedon.emps.server.dataModel.xml.vorlage.objects.XmlStundenbuchung;

import excel.ExcelExport;
import excel.XmlExportHelper;

import java.io.File;
import java.text.DateFormat;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFHeader;

/**
 * Diese Klasse erstellt einen Excel-Report fuer die VAP-Liste
 */
public class ExcelVAPListe extends ExcelExport {
	/**
	 * Fixed leading columns A to G. setzeTeilergebnis starts its loop at 7 and
	 * summenFormelEinfuegen names column G literally, so both depend on this count.
	 */
	private final String[] headerNames = new String[]{"Nachname", "Vorname", "Kostenstelle", "Team", "VAP-Gruppe", "VAP", "VAP-Typ"};

	/**
	 * Column count of the sheet, set by setHeaderRowOfSheet and read by the row sums, the subtotal
	 * row and the layout in openDocument.
	 */
	private int spaltenanzahl = 0;
	/**
	 * Rows written so far, header row included. It is incremented before every insertRow, so it
	 * equals the one-based number of the last written row.
	 */
	private int zeilenanzahl = 0;

	public ExcelVAPListe(String dateiName) throws Exception {
		super(dateiName);

		XmlToObjectVAPListe xmlObjects = new XmlToObjectVAPListe(dateiName);

		// The Excel file name is derived from the XML file name. The sheet title is the translated
		// pattern filled with the start and end year.
		XmlExportToExcelMaker exportToExcelMaker = new XmlExportToExcelMaker(XmlExportHelper.getInstance().convertXmlFilenameToExcelFilename(dateiName),
				String.format(xmlObjects.getTranslation("VAP-Liste (Zeitraum: %3s %4s)"), xmlObjects.getStartJahr(), xmlObjects.getEndeJahr()),
				0,
				0,
				StylesVAPListe.getInstance(),
				true
		);

		setHeaderOfSheet(exportToExcelMaker, xmlObjects);

		setHeaderRowOfSheet(exportToExcelMaker, xmlObjects);

		fillDocument(exportToExcelMaker, xmlObjects);

		// The translated page pattern is passed as is; filling its placeholders is left to
		// setStandardFooter.
		exportToExcelMaker.setStandardFooter(exportToExcelMaker.getSelectedSheet(), xmlObjects.getTranslation("Seite %1s von %2s"));

		// Must follow fillDocument, since the subtotal formulas take their row range from
		// zeilenanzahl.
		setzeTeilergebnis(exportToExcelMaker, xmlObjects);

		openDocument(exportToExcelMaker, xmlObjects);
	}

	/**
	 * Expects the XML file path as the first argument; with no argument, args[0] throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) throws Exception {
		new ExcelVAPListe(args[0]);
	}

	private void setHeaderOfSheet(XmlExportToExcelMaker exportToExcelMaker,
			XmlToObjectVAPListe xmlObjects) {
		// Uses the short date style of the JVM default locale for the creation date.
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		HSSFHeader header = exportToExcelMaker.getHeader();
		header.setRight(HSSFHeader.font("Arial", "Bold") + HSSFHeader.fontSize((short) 12) + String.format(xmlObjects.getTranslation("Stand: %1s"), df.format(xmlObjects.getErstellungsdatum())));
		header.setCenter(HSSFHeader.font("Arial", "Bold") + HSSFHeader.fontSize((short) 12) + xmlObjects.getTranslation("VAP-Liste"));

	}
	private void setHeaderRowOfSheet(XmlExportToExcelMaker exportToExcelMaker,
			XmlToObjectVAPListe xmlObjects) {
		// Row 1 of the sheet holds the headers.
		zeilenanzahl++;
		exportToExcelMaker.insertRow();
		int jahr;

		for (String headerName : headerNames) {
			spaltenanzahl++;
			exportToExcelMaker.writeNewCell(headerName, StylesVAPListe.getInstance().getHeaderBoldNormalCenterCenterStyle());
		}

		// One column per year, inclusive at both ends, so 2020 to 2022 gives three columns; if
		// endeJahr is below startJahr, none are written. With the seven fixed columns and Summe,
		// spaltenanzahl then ends at 7 + 3 + 1 = 11.
		for (jahr = xmlObjects.getStartJahr(); jahr <= xmlObjects.getEndeJahr(); jahr++) {
			spaltenanzahl++;
			exportToExcelMaker.writeNewCell(jahr, StylesVAPListe.getInstance().getHeaderBoldNormalCenterCenterStyle());
		}

		spaltenanzahl++;
		exportToExcelMaker.writeNewCell(xmlObjects.getTranslation("Summe"), StylesVAPListe.getInstance().getHeaderBoldNormalCenterCenterStyle());
	}


	private void fillDocument(XmlExportToExcelMaker exportToExcelMaker,
			XmlToObjectVAPListe xmlObjects) {
		// Persons come in the parser's list order. Each starts a new row, which its first work
		// package completes.
		for (XmlPerson person : xmlObjects) {
			zeilenanzahl++;
			exportToExcelMaker.insertRow();
			insertPersonData(exportToExcelMaker, person);

			List<XmlArbeitspaket> xmlArbeitspaketList = person.getXmlArbeitspaketList();

			// Each work package after the first gets its own row with the person columns repeated,
			// so every row stands alone for sorting and filtering. A person without work packages
			// keeps one row with only the four person cells and no sum.
			for (int i=0;i<xmlArbeitspaketList.size();i++) {
				if (i > 0) {
					zeilenanzahl++;
					exportToExcelMaker.insertRow();
					insertPersonData(exportToExcelMaker, person);
				}
				XmlArbeitspaket xmlArbeitspaket = xmlArbeitspaketList.get(i);
				exportToExcelMaker.writeNewCell(xmlArbeitspaket.getGruppenname(), StylesVAPListe.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(xmlArbeitspaket.getVapName(), StylesVAPListe.getInstance().getNormalLeftStyle());
				exportToExcelMaker.writeNewCell(xmlArbeitspaket.getVapTyp(), StylesVAPListe.getInstance().getNormalLeftStyle());
				List<XmlStundenbuchung> xmlStundenbuchungList = xmlArbeitspaket.getXmlStundenbuchungList();
				// Writes one cell per booking in list order after VAP-Typ, turning minutes into
				// hours, e.g. 90 / 60 = 1.5.
				for (XmlStundenbuchung xmlStundenbuchung : xmlStundenbuchungList) {
					double gebuchteMinuten = xmlStundenbuchung.getGebuchteMinuten();
					double geleistet = gebuchteMinuten / 60;
					exportToExcelMaker.writeNewCell(geleistet, StylesVAPListe.getInstance().getDoubleNormalRightStyle());
				}
				// Closes each work package row with its row sum.
				summenFormelEinfuegen(exportToExcelMaker);
			}
		}
	}

	/**
	 * Needs spaltenanzahl from setHeaderRowOfSheet. Since Summe is the last of spaltenanzahl
	 * columns, spaltenanzahl - 2 is the zero-based index of the last year column: with 11 columns,
	 * index 9. The row number written is selectedRow + 1, so selected row 4 yields SUM(G5:…5),
	 * ending at the column named for index 9.
	 */
	private void summenFormelEinfuegen(XmlExportToExcelMaker exportToExcelMaker) {
		int selectedRow = exportToExcelMaker.getSelectedRow();
		String spaltenName = exportToExcelMaker.getSpaltenName(spaltenanzahl-2);
		HSSFCell zelle = exportToExcelMaker.insertCell();
		zelle.setCellStyle(StylesVAPListe.getInstance().getDoubleNormalRightStyle());
		zelle.setCellFormula("SUM(G" + (selectedRow + 1) + ":" + spaltenName + (selectedRow + 1) + ")");
	}

	/**
	 * Writes the four person columns. A missing team yields an empty cell, so the work package
	 * cells stay under their headers.
	 */
	private void insertPersonData(XmlExportToExcelMaker exportToExcelMaker,
			XmlPerson person) {
		exportToExcelMaker.writeNewCell(person.getNachname(), StylesVAPListe.getInstance().getNormalLeftStyle());
		exportToExcelMaker.writeNewCell(person.getVorname(), StylesVAPListe.getInstance().getNormalLeftStyle());
		exportToExcelMaker.writeNewCell(person.getKostenstelle(), StylesVAPListe.getInstance().getNormalLeftStyle());
		if (person.getXmlTeam() != null) {
			exportToExcelMaker.writeNewCell(person.getXmlTeam().getToken(), StylesVAPListe.getInstance().getNormalLeftStyle());
		} else {
			exportToExcelMaker.writeNewCell("", StylesVAPListe.getInstance().getNormalLeftStyle());
		}
	}

	private void openDocument(XmlExportToExcelMaker exportToExcelMaker,
			XmlToObjectVAPListe xmlObjects) throws Exception {
		// The workbook is written to disk before Excel opens it. Every later step works on the
		// opened file over COM, not on the HSSF model.
		exportToExcelMaker.createFreezePane(0,1);
		exportToExcelMaker.writeDocument();

		ActiveXComponent excel = new ActiveXComponent("Excel.Application");
		Dispatch workbooks = excel.getProperty("Workbooks").toDispatch();

		// The file is opened from the JVM working directory joined with the writer's file name.
		Dispatch work = Dispatch.call(workbooks, "Open",	System.getProperty("user.dir") + File.separator + exportToExcelMaker.getDateiname()).toDispatch();
		Dispatch sheet = Dispatch.get(work, "ActiveSheet").toDispatch();

		// Row 1 is passed as print title rows. The widths, heights, autofilter and borders use the
		// counters filled by the earlier steps.
		exportToExcelMaker.setPrintTitleRows(sheet, 1, 1);
		exportToExcelMaker.setCellBreite(sheet, 0, spaltenanzahl-1, 100);
		exportToExcelMaker.setCellHoehe(sheet, 1, zeilenanzahl, 100);
		exportToExcelMaker.setAutoFilter2(sheet, 0, spaltenanzahl, 1);

		exportToExcelMaker.setAutoSizeForColumn(sheet);
		exportToExcelMaker.setAutoSizeForRow(sheet);


		// Three border passes: style 2 over the body range, then style 3 over row 0 and over the
		// last row from column 6 onward.
		exportToExcelMaker.setBorderOnZellen(sheet, 0, 0, spaltenanzahl-1,zeilenanzahl-2, 2);
		exportToExcelMaker.setBorderOnZellen(sheet, 0, 0, spaltenanzahl-1,0, 3);
		exportToExcelMaker.setBorderOnZellen(sheet, 6, zeilenanzahl-1, spaltenanzahl-1,zeilenanzahl-1, 3);

		exportToExcelMaker.zoomWidhtToOnePage(sheet, spaltenanzahl);

		// Saves the COM-side layout into the file, then makes the Excel window visible before the
		// COM objects are released.
		Dispatch.call(work, "Save");
		excel.setProperty("Visible", new Variant(true));

		exportToExcelMaker.releaseExcel();

	}

	/**
	 * Must run after fillDocument. zeilenanzahl then includes this row, so the data spans rows 2
	 * to zeilenanzahl - 1: a header, three data rows and this row give the range 2:4. SUBTOTAL
	 * code 109 sums only visible rows, so the totals follow the autofilter.
	 */
	private void setzeTeilergebnis(XmlExportToExcelMaker exportToExcelMaker,
			XmlToObjectVAPListe xmlObjects) {
		zeilenanzahl++;
		exportToExcelMaker.insertRow();
		exportToExcelMaker.setSelectedCell(5);
		exportToExcelMaker.writeNewCell(xmlObjects.getTranslation("Teilergebnis"), StylesVAPListe.getInstance().getNormalRightStyle());
		// One formula per column index from 7 to spaltenanzahl - 1, covering each year column and
		// Summe: 11 columns give four formulas. The column name is read from the writer's selected
		// cell after insertCell.
		short i = 7;

		while (i < spaltenanzahl) {
			HSSFCell zelle = exportToExcelMaker.insertCell();
			zelle.setCellStyle(StylesVAPListe.getInstance().getDoubleNormalRightStyle());
			zelle.setCellFormula("SUBTOTAL(109," + exportToExcelMaker.getSpaltenName(exportToExcelMaker.getSelectedCell()) + "2:" + exportToExcelMaker.getSpaltenName(exportToExcelMaker.getSelectedCell()) + (zeilenanzahl - 1) + ")");
			i++;
		}
	}

}
