/*
 * Builds cell styles on an HSSF workbook: the five style getters create theirs on first call, with
 * a fresh 10-point font and the named alignment, then return that same object, while the format
 * getters look up their format's index per call.
 */
package de.archimedon.base.util.excel.excelExporter;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HorizontalAlignment;

/**
 * Replacement of the excelExporter library's base of cell styles, on Apache POI's HSSF. Each
 * normal style is built once, with a font of its own, and aligned as its name says.
 */
public abstract class AbstractExcelStyles {
	private final HSSFWorkbook workbook;

	private HSSFCellStyle normalLeftStyle;
	private HSSFCellStyle normalCenterStyle;
	private HSSFCellStyle normalRightStyle;
	private HSSFCellStyle boldLeftStyle;
	private HSSFCellStyle doubleNormalRightStyle;

	public AbstractExcelStyles(final HSSFWorkbook workbook) {
		this.workbook = workbook;
	}

	public HSSFWorkbook getWorkbook() {
		return workbook;
	}

	public HSSFCellStyle createCellStyle() {
		return workbook.createCellStyle();
	}

	public HSSFFont createNormalFont(final int points) {
		final HSSFFont font = workbook.createFont();
		font.setFontHeightInPoints((short) points);
		return font;
	}

	public HSSFFont createBoldNormalFont(final int points) {
		final HSSFFont font = createNormalFont(points);
		font.setBold(true);
		return font;
	}

	public HSSFCellStyle getNormalLeftStyle() {
		if (normalLeftStyle == null) {
			normalLeftStyle = createStyle(createNormalFont(10), HorizontalAlignment.LEFT);
		}
		return normalLeftStyle;
	}

	public HSSFCellStyle getNormalCenterStyle() {
		if (normalCenterStyle == null) {
			normalCenterStyle = createStyle(createNormalFont(10), HorizontalAlignment.CENTER);
		}
		return normalCenterStyle;
	}

	public HSSFCellStyle getNormalRightStyle() {
		if (normalRightStyle == null) {
			normalRightStyle = createStyle(createNormalFont(10), HorizontalAlignment.RIGHT);
		}
		return normalRightStyle;
	}

	public HSSFCellStyle getBoldLeftStyle() {
		if (boldLeftStyle == null) {
			boldLeftStyle = createStyle(createBoldNormalFont(10), HorizontalAlignment.LEFT);
		}
		return boldLeftStyle;
	}

	public HSSFCellStyle getDoubleNormalRightStyle() {
		if (doubleNormalRightStyle == null) {
			doubleNormalRightStyle = createStyle(createNormalFont(10), HorizontalAlignment.RIGHT);
			doubleNormalRightStyle.setDataFormat(getDoubleFormat());
		}
		return doubleNormalRightStyle;
	}

	public short getDateFormat() {
		return workbook.createDataFormat().getFormat("dd.mm.yyyy");
	}

	public short getTimeFormat() {
		return workbook.createDataFormat().getFormat("hh:mm");
	}

	public short getDoubleFormat() {
		return workbook.createDataFormat().getFormat("0.00");
	}

	private HSSFCellStyle createStyle(final HSSFFont font, final HorizontalAlignment alignment) {
		final HSSFCellStyle style = createCellStyle();
		style.setFont(font);
		style.setAlignment(alignment);
		return style;
	}
}
