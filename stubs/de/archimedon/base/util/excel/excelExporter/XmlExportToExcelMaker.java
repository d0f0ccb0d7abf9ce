package de.archimedon.base.util.excel.excelExporter;

import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Replacement of the excelExporter library's sheet writer, on Apache POI's HSSF: one sheet,
 * filled row by row and cell by cell from a cursor, written to an .xls file. Its layout calls
 * go to Excel over COM, through jacob's Dispatch, on the sheet that Excel opened.
 */
public class XmlExportToExcelMaker {
	// Excel's XlBordersIndex: xlEdgeLeft, xlEdgeTop, xlEdgeBottom, xlEdgeRight, xlInsideVertical,
	// xlInsideHorizontal.
	private static final int EDGE_LEFT = 7;
	private static final int EDGE_TOP = 8;
	private static final int EDGE_BOTTOM = 9;
	private static final int EDGE_RIGHT = 10;
	private static final int INSIDE_VERTICAL = 11;
	private static final int INSIDE_HORIZONTAL = 12;
	// Excel's XlBorderWeight for a medium line; a thin line is 2 in both counts.
	private static final int XL_MEDIUM = -4138;

	private final String dateiname;
	private final HSSFWorkbook workbook;
	private final HSSFSheet sheet;
	private HSSFRow row;
	private int selectedRow = -1;
	private int selectedCell = -1;

	/**
	 * The sheet goes into the workbook of the styles given. spaltenanzahl and the fourth argument
	 * carry nothing that this replacement needs.
	 */
	public XmlExportToExcelMaker(final String dateiname, final String sheetName, final int spaltenanzahl,
			final int unused, final AbstractExcelStyles styles) {
		this.dateiname = dateiname;
		workbook = styles.getWorkbook();
		sheet = workbook.createSheet(sheetName);
	}

	public String getDateiname() {
		return dateiname;
	}

	public HSSFHeader getHeader() {
		return sheet.getHeader();
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	public int getSelectedCell() {
		return selectedCell;
	}

	public HSSFRow insertRow() {
		row = sheet.createRow(++selectedRow);
		selectedCell = -1;
		return row;
	}

	public HSSFCell insertCell() {
		return row.createCell(++selectedCell);
	}

	public void writeNewCell(final Object value, final HSSFCellStyle style) {
		final HSSFCell cell = insertCell();
		if (value instanceof Number) {
			cell.setCellValue(((Number) value).doubleValue());
		}
		else {
			cell.setCellValue(String.valueOf(value));
		}
		cell.setCellStyle(style);
	}

	public void addMergedRegion(final int rowFrom, final int colFrom, final int rowTo, final int colTo) {
		sheet.addMergedRegion(new CellRangeAddress(rowFrom, rowTo, colFrom, colTo));
	}

	public void writeDocument() throws IOException {
		try (OutputStream out = new FileOutputStream(dateiname)) {
			workbook.write(out);
		}
	}

	/**
	 * The width of a column, counted from 0.
	 */
	public void setCellBreite(final Dispatch sheet, final int spalte, final double breite) {
		Dispatch.put(Dispatch.call(sheet, "Columns", spalte + 1).toDispatch(), "ColumnWidth", breite);
	}

	/**
	 * The height of the rows from zeileVon to zeileBis, counted from 1 as Excel does.
	 */
	public void setCellHoehe(final Dispatch sheet, final int zeileVon, final int zeileBis, final double hoehe) {
		Dispatch.put(Dispatch.call(sheet, "Rows", zeileVon + ":" + zeileBis).toDispatch(), "RowHeight", hoehe);
	}

	/**
	 * Every border of the range, rows and columns counted from 0; staerke 2 is thin, 3 medium.
	 */
	public void setBorderOnZellen(final Dispatch sheet, final int spalteVon, final int zeileVon, final int spalteBis,
			final int zeileBis, final int staerke) {
		setBorder(sheet, spalteVon, zeileVon, spalteBis, zeileBis, staerke,
				EDGE_LEFT, EDGE_TOP, EDGE_BOTTOM, EDGE_RIGHT, INSIDE_VERTICAL, INSIDE_HORIZONTAL);
	}

	public void setBorderOnZellenAußen(final Dispatch sheet, final int spalteVon, final int zeileVon,
			final int spalteBis, final int zeileBis, final int staerke) {
		setBorder(sheet, spalteVon, zeileVon, spalteBis, zeileBis, staerke, EDGE_LEFT, EDGE_TOP, EDGE_BOTTOM, EDGE_RIGHT);
	}

	public void setBorderOnZellenBottom(final Dispatch sheet, final int spalteVon, final int zeileVon,
			final int spalteBis, final int zeileBis, final int staerke) {
		setBorder(sheet, spalteVon, zeileVon, spalteBis, zeileBis, staerke, EDGE_BOTTOM);
	}

	public void releaseExcel() {
		ComThread.Release();
	}

	private void setBorder(final Dispatch sheet, final int spalteVon, final int zeileVon, final int spalteBis,
			final int zeileBis, final int staerke, final int... kanten) {
		final Dispatch range = Dispatch.call(sheet, "Range",
				zelle(spalteVon, zeileVon) + ":" + zelle(spalteBis, zeileBis)).toDispatch();
		final Dispatch borders = Dispatch.get(range, "Borders").toDispatch();
		for (final int kante : kanten) {
			// Setting the weight draws the edge as a continuous line.
			Dispatch.put(Dispatch.call(borders, "Item", kante).toDispatch(), "Weight", staerke == 3 ? XL_MEDIUM : staerke);
		}
	}

	private static String zelle(final int spalte, final int zeile) {
		return (char) ('A' + spalte) + String.valueOf(zeile + 1);
	}
}
