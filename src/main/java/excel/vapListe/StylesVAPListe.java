/*
 * Keeps one shared style set for the VAP list, created on the first request.
 */
package excel.vapListe;

import de.archimedon.base.util.excel.excelExporter.AbstractExcelStyles;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class StylesVAPListe extends AbstractExcelStyles {
    private static StylesVAPListe styles;

    private StylesVAPListe(HSSFWorkbook workbook) {
        super(workbook);
    }

    public static StylesVAPListe getInstance() {
        return getInstance(null);
    }

    /**
     * Only the first call creates the instance with its workbook argument. Later calls return it
     * and ignore the argument, and getInstance() passes null.
     */
    public static StylesVAPListe getInstance(HSSFWorkbook workbook) {
        if (styles == null) {
            styles = new StylesVAPListe(workbook);
        }

        return styles;
    }
 }
