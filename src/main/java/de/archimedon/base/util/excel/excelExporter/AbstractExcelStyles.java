/*
 * Holds four cell styles that belong to one HSSFWorkbook and are rebuilt each time a workbook is
 * assigned. Reports fetch them through the getters to format cells. A style belongs to the
 * workbook that created it, so setWorkbook must run before any getter returns a non-null style,
 * and it must run again for every new workbook.
 */
package de.archimedon.base.util.excel.excelExporter;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

/**
 * Die Zellformate eines Reports; sie werden in der Arbeitsmappe erzeugt, die ihnen uebergeben wird
 */
public abstract class AbstractExcelStyles {
	private HSSFWorkbook workbook;
	private HSSFCellStyle headerBoldNormalCenterCenterStyle;
	private HSSFCellStyle normalLeftStyle;
	private HSSFCellStyle normalRightStyle;
	private HSSFCellStyle doubleNormalRightStyle;

	/**
	 * A null workbook leaves every style null until setWorkbook is called later, as
	 * XmlExportToExcelMaker does in its constructor.
	 */
	protected AbstractExcelStyles(HSSFWorkbook workbook) {
		if (workbook != null) {
			setWorkbook(workbook);
		}
	}

	public void setWorkbook(HSSFWorkbook workbook) {
		this.workbook = workbook;

		headerBoldNormalCenterCenterStyle = createStyle(HorizontalAlignment.CENTER);
		headerBoldNormalCenterCenterStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		HSSFFont font = workbook.createFont();
		font.setBold(true);
		headerBoldNormalCenterCenterStyle.setFont(font);

		normalLeftStyle = createStyle(HorizontalAlignment.LEFT);
		normalRightStyle = createStyle(HorizontalAlignment.RIGHT);
		doubleNormalRightStyle = createStyle(HorizontalAlignment.RIGHT);
		// The format "0.00" always shows two decimals, so 11.5 appears as 11.50.
		doubleNormalRightStyle.setDataFormat(workbook.createDataFormat().getFormat("0.00"));
	}

	/**
	 * Reads the workbook field, so setWorkbook assigns that field before it creates any style.
	 */
	private HSSFCellStyle createStyle(HorizontalAlignment ausrichtung) {
		HSSFCellStyle style = workbook.createCellStyle();
		style.setAlignment(ausrichtung);
		return style;
	}

	public HSSFCellStyle getHeaderBoldNormalCenterCenterStyle() {
		return headerBoldNormalCenterCenterStyle;
	}

	public HSSFCellStyle getNormalLeftStyle() {
		return normalLeftStyle;
	}

	public HSSFCellStyle getNormalRightStyle() {
		return normalRightStyle;
	}

	public HSSFCellStyle getDoubleNormalRightStyle() {
		return doubleNormalRightStyle;
	}
}
