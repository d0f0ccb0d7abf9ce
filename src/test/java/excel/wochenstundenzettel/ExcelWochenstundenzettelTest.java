/*
 * Runs the weekly time sheet export once, before all tests, on a copy of the example file. The
 * tests then check the written .xls through Apache POI and the captured standard output, which
 * holds one line for each layout call the export made. Cell positions given to text, zahl and
 * formel count rows and columns from 0, while formulas and layout lines name Excel rows from 1, so
 * text(3, 7) reads cell H4. The static sheet and excel fields are filled in export and read by the
 * tests.
 */
package excel.wochenstundenzettel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The example export, run as the start runs it.
 */
public class ExcelWochenstundenzettelTest {
	/**
	 * The export is expected to write wochenstundenzettel.xls beside this copy, and export reads
	 * that file back.
	 */
	private static final String XML = "target/test-export/wochenstundenzettel.xml";

	private static HSSFSheet sheet;
	private static String excel;

	@BeforeClass
	public static void export() throws Exception {
		final Path xml = Paths.get(XML);
		Files.createDirectories(xml.getParent());
		// REPLACE_EXISTING lets repeated runs overwrite the copy left by an earlier run.
		Files.copy(Paths.get("wochenstundenzettel.xml"), xml, StandardCopyOption.REPLACE_EXISTING);
		final PrintStream out = System.out;
		final ByteArrayOutputStream told = new ByteArrayOutputStream();
		// The layout calls only print lines, so capturing standard output is how their effect is
		// checked; UTF-8 here matches the decoding in toString below.
		System.setOut(new PrintStream(told, true, "UTF-8"));
		try {
			ExcelWochenstundenzettel.main(new String[] { XML });
		}
		finally {
			// Restored in finally, so a failing main does not leave later output going into the
			// buffer.
			System.setOut(out);
		}
		excel = told.toString("UTF-8");
		// The sheet is kept in the static field after the workbook is closed, and every test reads
		// from it.
		try (HSSFWorkbook workbook = new HSSFWorkbook(Files.newInputStream(Paths.get("target/test-export/wochenstundenzettel.xls")))) {
			sheet = workbook.getSheet("Wochenstundenzettel");
		}
	}

	private static String text(final int row, final int column) {
		// POI returns null for a row or cell that was never created, so a layout shift makes these
		// helpers throw NullPointerException instead of failing an assertion.
		return sheet.getRow(row).getCell(column).getStringCellValue();
	}

	private static double zahl(final int row, final int column) {
		return sheet.getRow(row).getCell(column).getNumericCellValue();
	}

	private static String formel(final int row, final int column) {
		return sheet.getRow(row).getCell(column).getCellFormula();
	}

	@Test
	public void writesEachPersonsWeek() {
		assertEquals("Anna Beispiel (abeispiel)", text(3, 7));
		assertEquals("Bert Muster (-)", text(46, 7));
		// Monday: two come/go bookings, the go time without its asterisk, a manual booking
		assertEquals("08:00", text(10, 3));
		assertEquals("17:00", text(11, 4));
		assertEquals("Manual booking", text(12, 3));
		assertEquals(0.5d, zahl(12, 5), 0d);
		// Excel row 14 adds the hours from the first come time D11 to the second go time E12,
		// multiplied by 24 because Excel counts time in days, plus the manual 0.5 hours in F13.
		assertEquals("(((E12-D11)*24)+(F13))", formel(13, 5));
		// the root project's name, the booked project's number, 240 + 90 minutes
		assertEquals("Customer A", text(10, 6));
		assertEquals("100-2", text(10, 7));
		// 240 + 90 = 330 minutes, and 330 / 60 = 5.5 hours.
		assertEquals(5.5d, zahl(10, 8), 0d);
		assertEquals("Holiday", text(15, 3));
		assertEquals("Holiday half day", text(19, 3));
		assertEquals("Ill", text(22, 3));
		// Friday's fourth project gets a row of its own inside the day
		assertEquals("Customer B", text(28, 6));
		assertEquals("Sat", text(29, 0));
		assertEquals("Total weekly working hours:", text(35, 0));
		// The formula sums seven day totals, Monday to Sunday; the gaps between them differ
		// because a day takes as many rows as its bookings need.
		assertEquals("SUM(F15,F18,F22,F25,F28,F32,F35)", formel(35, 5));
		assertEquals("SUM(I11:I35)", formel(35, 8));
		// the second person's weekly totals count only that person's days
		assertEquals("SUM(F56,F59,F62,F65,F68,F71,F74)", formel(74, 5));
		// Only rows 54 to 74 are summed, so the first person's hours stay out of the second
		// person's total.
		assertEquals("SUM(I54:I74)", formel(74, 8));
	}

	@Test
	public void exportsAgainInTheSameRun() throws Exception {
		// A second run in the same JVM must work and overwrite the file; its output is not
		// captured.
		ExcelWochenstundenzettel.main(new String[] { XML });
		try (HSSFWorkbook workbook = new HSSFWorkbook(Files.newInputStream(Paths.get("target/test-export/wochenstundenzettel.xls")))) {
			assertEquals("Anna Beispiel (abeispiel)", workbook.getSheet("Wochenstundenzettel").getRow(3).getCell(7).getStringCellValue());
		}
	}

	@Test
	public void keepsAKeyThatTheExportDoesNotTranslate() throws Exception {
		// Reads the copied export again; that file has no translation for "Week".
		assertEquals("Week", new XmlToObjectsWochenstundenzettel(XML).getTranslation("Week"));
	}

	@Test
	public void laysTheSheetOutInExcel() {
		// The layout lines name each handle by its call path, so the expected prefix is the Open
		// call on the absolute path of the .xls.
		final String workbook = "Excel.Application.Workbooks.Open(" + System.getProperty("user.dir") + File.separator
				+ "target/test-export/wochenstundenzettel.xls)";
		// Columns(3) is column C: the export's 0-based column 2 plus one. The captured output is
		// the assertion message, so a failure shows every line.
		assertTrue(excel, excel.contains(workbook + ".ActiveSheet.Columns(3).ColumnWidth = 16.57\n"));
		// each person's block, from its first row to its totals row (36 and 75), gets its own heights and table border
		assertTrue(excel.contains(workbook + ".ActiveSheet.Rows(45:45).RowHeight = 40.0\n"));
		// Excel row 75 is the second person's totals row; row 76 must get no height because
		// nothing follows the last block.
		assertTrue(excel.contains(workbook + ".ActiveSheet.Rows(75:75).RowHeight = 18.0\n"));
		assertFalse(excel.contains(".ActiveSheet.Rows(76:76)"));
		// Item(12), the inside horizontal lines, with weight 2, a thin line, over each person's
		// whole table.
		assertTrue(excel.contains(workbook + ".ActiveSheet.Range(A9:I36).Borders.Item(12).Weight = 2\n"));
		assertTrue(excel.contains(workbook + ".ActiveSheet.Range(A52:I75).Borders.Item(12).Weight = 2\n"));
		// Item(9), the bottom edge, with -4138, the weight that a staerke of 3 is turned into.
		assertTrue(excel.contains(workbook + ".ActiveSheet.Range(A75:I75).Borders.Item(9).Weight = -4138\n"));
		// a day block gets its outer frame only
		assertTrue(excel.contains(".ActiveSheet.Range(A11:I15).Borders.Item(10).Weight = -4138\n"));
		// A day block gets no inside horizontal lines.
		assertFalse(excel.contains(".ActiveSheet.Range(A11:I15).Borders.Item(12)"));
		// Saving, showing Excel and releasing COM must be the last three lines, in this order.
		assertTrue(excel.endsWith(workbook + ".Save()\nExcel.Application.Visible = true\nComThread.Release()\n"));
	}
}
