/*
 * Runs the VAP list export on the example XML, reopens the written vap.xls and compares every cell
 * of the first sheet, plus its header and footer, with expected values. Formula cells are compared
 * as formula text followed by the evaluated result, so both are checked.
 */
package excel.vapListe;

import static org.junit.Assert.assertEquals;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.junit.Test;

public class ExcelVAPListeTest {
	/**
	 * The totals add up: 10,00 + 1,50 = 11,50 in row 2, because SUM skips the text in column G.
	 * The subtotals are 10,00 + 2,00 + 0,50 = 12,50 and 11,50 + 2,75 + 5,50 = 19,75.
	 */
	private final String[][] erwarteteZeilen = {
		{"Nachname", "Vorname", "Kostenstelle", "Team", "VAP-Gruppe", "VAP", "VAP-Typ", "2025", "2026", "Gesamt"},
		{"Mustermann", "Max", "4711", "ENT", "Entwicklung", "Zeiterfassung", "Projekt", "10,00", "1,50", "SUM(G2:I2)=11,50"},
		{"Mustermann", "Max", "4711", "ENT", "Verwaltung", "Schulung", "Intern", "2,00", "0,75", "SUM(G3:I3)=2,75"},
		{"Musterfrau", "Erika", "0815", "", "Vertrieb", "Messe", "Auftrag", "0,50", "5,00", "SUM(G4:I4)=5,50"},
		{"", "", "", "", "", "", "Teilergebnis", "SUBTOTAL(109,H2:H4)=12,50", "SUBTOTAL(109,I2:I4)=7,25", "SUBTOTAL(109,J2:J4)=19,75"}
	};

	@Test
	public void schreibtVAPListeDesBeispiels() throws Exception {
		// DataFormatter uses the default locale, so this makes decimals print with a comma, as in
		// 10,00.
		Locale.setDefault(Locale.GERMANY);
		ExcelVAPListe.main(new String[]{"examples/vap.xml"});

		HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream("vap.xls"));
		HSSFSheet sheet = workbook.getSheetAt(0);
		FormulaEvaluator evaluator = workbook.getCreationHelper().createFormulaEvaluator();

		// getLastRowNum counts from 0, so 4 means exactly five rows, 0 to 4.
		assertEquals(erwarteteZeilen.length - 1, sheet.getLastRowNum());
		for (int i = 0; i < erwarteteZeilen.length; i++) {
			assertEquals(Arrays.asList(erwarteteZeilen[i]), zeile(sheet.getRow(i), evaluator));
		}
		// In these header codes, &"Arial,Bold" selects the font and &12 sets the size in points.
		assertEquals("&\"Arial,Bold\"&12VAP-Liste", sheet.getHeader().getCenter());
		assertEquals("&\"Arial,Bold\"&12Stand: 01.12.26", sheet.getHeader().getRight());
		assertEquals("Seite &P von &N", sheet.getFooter().getCenter());
	}

	private List<String> zeile(HSSFRow row, FormulaEvaluator evaluator) {
		List<String> werte = new ArrayList<String>();
		for (int i = 0; i < erwarteteZeilen[0].length; i++) {
			HSSFCell zelle = row.getCell(i);
			String wert = new DataFormatter().formatCellValue(zelle, evaluator);
			// A missing cell formats as empty text, which matches the empty expected strings.
			werte.add(zelle != null && zelle.getCellType() == CellType.FORMULA ? zelle.getCellFormula() + "=" + wert : wert);
		}
		return werte;
	}
}
