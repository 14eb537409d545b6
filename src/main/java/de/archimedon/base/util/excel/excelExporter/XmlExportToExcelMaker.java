/*
 * Builds a one-sheet HSSF workbook by moving a row and column cursor. insertRow moves to the next
 * row and resets the column, and each insertCell or writeNewCell fills the next column to the
 * right. The constructor hands the new workbook to the styles object, so those styles can be used
 * in this workbook's cells. writeDocument saves the result under the file name given at
 * construction. A second group of methods formats a sheet already open in Excel through JACOB
 * Dispatch calls, building A1-style range strings from column indexes that start at 0;
 * releaseExcel releases the thread's COM use.
 */
package de.archimedon.base.util.excel.excelExporter;

import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.ss.util.WorkbookUtil;

/**
 * Schreibt eine Arbeitsmappe mit einem Blatt Zeile fuer Zeile und formatiert das in Excel geoeffnete Blatt
 */
public class XmlExportToExcelMaker {
	private final HSSFWorkbook workbook = new HSSFWorkbook();
	private final HSSFSheet sheet;
	private final String excelDateiname;
	private final int ersteSpalte;
	private HSSFRow row;
	/**
	 * Both cursors hold the index used last, so each insert increments first and then creates the
	 * row or cell.
	 */
	private int selectedRow;
	private int selectedCell;

	public XmlExportToExcelMaker(String excelDateiname, String sheetName, int ersteZeile, int ersteSpalte, AbstractExcelStyles styles, boolean querformat) {
		this.excelDateiname = excelDateiname;
		this.ersteSpalte = ersteSpalte;
		// Starting one below the first row makes the first insertRow land on it: ersteZeile 0
		// gives -1, and the first row created is 0.
		this.selectedRow = ersteZeile - 1;
		// createSafeSheetName replaces characters Excel forbids in sheet names and shortens names
		// that are too long, so any report title can be passed.
		sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName(sheetName));
		sheet.getPrintSetup().setLandscape(querformat);
		// Rebuilding the styles in this workbook matters because POI rejects a cell style that
		// comes from another workbook.
		styles.setWorkbook(workbook);
	}

	public void insertRow() {
		selectedRow++;
		// Must run before the first insertCell, because row stays null until then.
		row = sheet.createRow(selectedRow);
		// Example: ersteSpalte 0 resets the cursor to -1, so the next cell goes into column 0 (A).
		selectedCell = ersteSpalte - 1;
	}

	/**
	 * Moves one column to the right in the current row. The returned cell lets a caller set the
	 * value and style directly.
	 */
	public HSSFCell insertCell() {
		selectedCell++;
		return row.createCell(selectedCell);
	}

	public void writeNewCell(String wert, HSSFCellStyle style) {
		HSSFCell zelle = insertCell();
		zelle.setCellValue(wert);
		zelle.setCellStyle(style);
	}

	public void writeNewCell(double wert, HSSFCellStyle style) {
		HSSFCell zelle = insertCell();
		zelle.setCellValue(wert);
		zelle.setCellStyle(style);
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	public int getSelectedCell() {
		return selectedCell;
	}

	/**
	 * Lets a caller skip columns: the next insertCell uses selectedCell + 1, so setting 5 makes
	 * the next cell column 6, which is G.
	 */
	public void setSelectedCell(int selectedCell) {
		this.selectedCell = selectedCell;
	}

	/**
	 * Spaltenname in Excel zum Index (0 ist A, 26 ist AA)
	 */
	public String getSpaltenName(int spalte) {
		return CellReference.convertNumToColString(spalte);
	}

	public HSSFHeader getHeader() {
		return sheet.getHeader();
	}

	public HSSFSheet getSelectedSheet() {
		return sheet;
	}

	/**
	 * Fusszeile "Seite x von y": das Muster erhaelt die Seite und die Anzahl der Seiten
	 */
	public void setStandardFooter(HSSFSheet sheet, String muster) {
		// Example: the pattern "Seite %s von %s" gives "Seite &P von &N", Excel's codes for the
		// current page and the page count, which is the footer the test expects.
		sheet.getFooter().setCenter(String.format(muster, HSSFFooter.page(), HSSFFooter.numPages()));
	}

	public void createFreezePane(int spalten, int zeilen) {
		sheet.createFreezePane(spalten, zeilen);
	}

	/**
	 * Writes the whole workbook in one go, so it belongs after all rows are filled. An existing
	 * file is overwritten, and try-with-resources closes the stream even if write throws.
	 */
	public void writeDocument() throws IOException {
		try (OutputStream out = new FileOutputStream(excelDateiname)) {
			workbook.write(out);
		}
	}

	public String getDateiname() {
		return excelDateiname;
	}

	// Die folgenden Methoden formatieren das in Excel geoeffnete Blatt ueber COM

	private Dispatch getRange(Dispatch sheet, String bereich) {
		return Dispatch.call(sheet, "Range", bereich).toDispatch();
	}

	/**
	 * Zeilen (ab 1), die auf jeder Druckseite wiederholt werden
	 */
	public void setPrintTitleRows(Dispatch sheet, int vonZeile, int bisZeile) {
		Dispatch pageSetup = Dispatch.get(sheet, "PageSetup").toDispatch();
		// Rows count from 1 here, so rows 1 to 2 give "$1:$2".
		Dispatch.put(pageSetup, "PrintTitleRows", "$" + vonZeile + ":$" + bisZeile);
	}

	public void setCellBreite(Dispatch sheet, int vonSpalte, int bisSpalte, int breite) {
		// Columns count from 0 here, so 0 to 2 gives the range "A:C".
		Dispatch.put(getRange(sheet, getSpaltenName(vonSpalte) + ":" + getSpaltenName(bisSpalte)), "ColumnWidth", breite);
	}

	/**
	 * Hoehe der Zeilen (ab 1)
	 */
	public void setCellHoehe(Dispatch sheet, int vonZeile, int bisZeile, int hoehe) {
		// Example: rows 3 to 5 give the range "3:5".
		Dispatch.put(getRange(sheet, vonZeile + ":" + bisZeile), "RowHeight", hoehe);
	}

	public void setAutoFilter2(Dispatch sheet, int ersteSpalte, int spaltenanzahl, int zeile) {
		// Covers spaltenanzahl columns in one row, with the row counted from 1: ersteSpalte 0, 10
		// columns and zeile 1 give "A1:J1".
		Dispatch.call(getRange(sheet, getSpaltenName(ersteSpalte) + zeile + ":" + getSpaltenName(ersteSpalte + spaltenanzahl - 1) + zeile), "AutoFilter");
	}

	public void setAutoSizeForColumn(Dispatch sheet) {
		autoFit(sheet, "Columns");
	}

	public void setAutoSizeForRow(Dispatch sheet) {
		autoFit(sheet, "Rows");
	}

	private void autoFit(Dispatch sheet, String teil) {
		Dispatch usedRange = Dispatch.get(sheet, "UsedRange").toDispatch();
		// Only the used range is fitted, so cells outside the filled area keep their size.
		Dispatch.call(Dispatch.get(usedRange, teil).toDispatch(), "AutoFit");
	}

	/**
	 * Rahmen um die Zellen (Spalte und Zeile ab 0); Staerke 1 haarfein, 2 duenn, 3 mittel, 4 dick
	 */
	public void setBorderOnZellen(Dispatch sheet, int spalte1, int zeile1, int spalte2, int zeile2, int staerke) {
		// Rows are shifted by one because A1 notation counts from 1: column 0, row 0 to column 9,
		// row 4 gives "A1:J5".
		Dispatch range = getRange(sheet, getSpaltenName(spalte1) + (zeile1 + 1) + ":" + getSpaltenName(spalte2) + (zeile2 + 1));
		Dispatch borders = Dispatch.get(range, "Borders").toDispatch();
		// XlBorderWeight: xlMedium ist -4138, die anderen Staerken gleichen ihrer Nummer
		Dispatch.put(borders, "Weight", staerke == 3 ? -4138 : staerke);
	}

	/**
	 * Druckbereich ueber die Spalten, auf eine Seite Breite verkleinert
	 */
	public void zoomWidhtToOnePage(Dispatch sheet, int spaltenanzahl) {
		Dispatch pageSetup = Dispatch.get(sheet, "PageSetup").toDispatch();
		// Example: 10 columns give the print area "$A:$J".
		Dispatch.put(pageSetup, "PrintArea", "$A:$" + getSpaltenName(spaltenanzahl - 1));
		// Zoom must be switched off for FitToPagesWide to apply; FitToPagesTall false leaves the
		// number of pages in height unlimited.
		Dispatch.put(pageSetup, "Zoom", false);
		Dispatch.put(pageSetup, "FitToPagesWide", 1);
		Dispatch.put(pageSetup, "FitToPagesTall", false);
	}

	public void releaseExcel() {
		ComThread.Release();
	}
}
