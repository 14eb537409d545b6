package excel;

/**
 * Abstrakte Basis der Excel-Reports
 */
public abstract class ExcelExport {
	public ExcelExport(String dateiName) {
	}
}
