/*
 * Supplies the cell styles and fonts for a weekly time-sheet export written with Apache POI's HSSF
 * (.xls) API, keeping one shared instance per workbook. Callers get the instance through
 * getInstance(workbook) first and then ask it for styles. Each non-override getter builds its
 * style or font on first call from the base class's createCellStyle and createNormalFont, caches
 * it in a field, and returns that same object on later calls. The overridden base getters instead
 * fetch the base style on every call and adjust its alignment and the height of the font it points
 * to.
 */
package excel.wochenstundenzettel;

import de.archimedon.base.util.excel.excelExporter.AbstractExcelStyles;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor.HSSFColorPredefined;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

public class StylesWochenstundenzettel extends AbstractExcelStyles{

	/**
	 * Shared across calls and replaced whenever getInstance receives a different non-null
	 * workbook, so references taken earlier keep pointing at the old workbook's styles.
	 */
	private static StylesWochenstundenzettel instance;

	/**
	 * Lazily built styles: each stays null until its getter's first call and is then reused for
	 * the lifetime of this instance.
	 */
	private HSSFCellStyle weeklyTimeSheetStyle;
	private HSSFCellStyle switzerlandLtdStyle;
	private HSSFCellStyle normalRightGrauStyle;
	private HSSFCellStyle normalLeftGrauStyle;
	private HSSFCellStyle firstTableHaederLeftStyle;
	private HSSFCellStyle secondTableHaederStyle;
	private HSSFCellStyle totalStyle;
	private HSSFCellStyle firstTableHaederStyle;
	private HSSFCellStyle dayTextStyle;
	private HSSFCellStyle datumNormalCenterStyle;
	private HSSFCellStyle timeNormalCenterStyle;
	private HSSFCellStyle boldRightNeunStyle;
	private HSSFCellStyle normalCenterNeunStyle;
	private HSSFCellStyle doubleBoldRightStyle;
	private HSSFCellStyle normalLeftCenterNeunStyle;

	/**
	 * Fonts handed out on their own and not attached to any style in this class; they are cached
	 * the same way as the styles above.
	 */
	private HSSFFont bigAbbFont;
	private HSSFFont switzerlandLtdFont;
	private HSSFFont smallAbbFont;
	private HSSFFont smallSwitzerlandLtdFont;

	/**
	 * Private so that instances come only from getInstance.
	 */
	private StylesWochenstundenzettel(HSSFWorkbook workbook){
		super(workbook);
	}

	/**
	 * singelton methode
	 */

	public static StylesWochenstundenzettel getInstance() {
		return getInstance(null);
	}

	/*
	 * singelton-pattern
	 * ein anderes workbook bekommt eine neue instanz, da jeder style zu seinem workbook gehört.
	 */
	public static StylesWochenstundenzettel getInstance(HSSFWorkbook workbook) {
		// Without a workbook (getInstance()) the current instance is returned.
		if (instance == null || (workbook != null && workbook != instance.getWorkbook())){
			// Reached on first use or when a different workbook arrives; a null workbook gets here
			// only when no instance exists yet, which gives an instance whose workbook is null.
			instance = new StylesWochenstundenzettel(workbook);
		}

		return instance;
	}

	public HSSFFont getBigAbbFont(){
		if (bigAbbFont == null){
			// At 36 this is the largest size in the class; it is paired with the logo font name
			// and created only once.
			bigAbbFont = createNormalFont(36);
			bigAbbFont.setFontName("ABB Logo");
			bigAbbFont.setBold(true);
		}
		return bigAbbFont;
	}

	public HSSFFont getSmallAbbFont(){
		if (smallAbbFont == null){
			smallAbbFont = createNormalFont(14);
			smallAbbFont.setFontName("ABB Logo");
		}
		return smallAbbFont;
	}

	public HSSFFont getSwitzerlandLtdFont(){
		if (switzerlandLtdFont == null){
			switzerlandLtdFont = createNormalFont(22);
			switzerlandLtdFont.setFontName("Arial");
			switzerlandLtdFont.setBold(true);
		}
		return switzerlandLtdFont;
	}

	public HSSFFont getSmallSwitzerlandLtdFont(){
		if (smallSwitzerlandLtdFont == null){
			// Smaller, non-bold variant of getSwitzerlandLtdFont: the same font name at 11 instead
			// of 22.
			smallSwitzerlandLtdFont = createNormalFont(11);
			smallSwitzerlandLtdFont.setFontName("Arial");
		}
		return smallSwitzerlandLtdFont;
	}

	public HSSFCellStyle getWeeklyTimeSheetStyle(){
		if (this.weeklyTimeSheetStyle == null){
			this.weeklyTimeSheetStyle = createCellStyle();
			HSSFFont font = createNormalFont(22);
			// The font colour uses the same 25% grey palette index that the header styles below
			// use as their fill colour.
			font.setColor(HSSFColorPredefined.GREY_25_PERCENT.getIndex());
			font.setFontName("Century Gothic");
			font.setBold(true);
			this.weeklyTimeSheetStyle.setFont(font);
			this.weeklyTimeSheetStyle.setAlignment(HorizontalAlignment.CENTER);
			this.weeklyTimeSheetStyle.setVerticalAlignment(VerticalAlignment.BOTTOM);
		}

		return this.weeklyTimeSheetStyle;
	}

	public HSSFCellStyle getSwitzerlandLtdStyle(){
		if (this.switzerlandLtdStyle == null){
			this.switzerlandLtdStyle = createCellStyle();
			// Builds its own 22 bold font instead of reusing getSwitzerlandLtdFont, so no font
			// name is set here and the name createNormalFont gives stays in place.
			HSSFFont font = createNormalFont(22);
			font.setBold(true);
			this.switzerlandLtdStyle.setFont(font);
			this.switzerlandLtdStyle.setAlignment(HorizontalAlignment.LEFT);
			this.switzerlandLtdStyle.setVerticalAlignment(VerticalAlignment.BOTTOM);
		}
		return this.switzerlandLtdStyle;
	}

	@Override
	public HSSFCellStyle getNormalLeftStyle(){
		// Runs on every call: the base style is fetched and adjusted again, so repeated calls
		// reapply the same settings rather than creating a new style here.
		HSSFCellStyle normalLeftStyle = super.getNormalLeftStyle();
		// The font is looked up through the workbook by the style's font index; HSSF fonts are
		// workbook-level records, so changing its height affects every style that points at the
		// same index.
		HSSFFont font = super.getWorkbook().getFontAt(normalLeftStyle.getFontIndex());
		normalLeftStyle.setVerticalAlignment(VerticalAlignment.BOTTOM);
		font.setFontHeightInPoints((short)10);
		return normalLeftStyle;
	}

	@Override
	public HSSFCellStyle getNormalCenterStyle() {
		HSSFCellStyle normalCenterStyle = super.getNormalCenterStyle();
		HSSFFont font = super.getWorkbook().getFontAt(normalCenterStyle.getFontIndex());
		normalCenterStyle.setAlignment(HorizontalAlignment.CENTER);
		normalCenterStyle.setVerticalAlignment(VerticalAlignment.BOTTOM);
		// Sets 9 here, while the left, right and bold-left overrides set 10.
		font.setFontHeightInPoints((short)9);
		return normalCenterStyle;
	}

	@Override
	public HSSFCellStyle getNormalRightStyle(){
		HSSFCellStyle normalRightStyle = super.getNormalRightStyle();
		normalRightStyle.setVerticalAlignment(VerticalAlignment.BOTTOM);
		HSSFFont font = super.getWorkbook().getFontAt(normalRightStyle.getFontIndex());
		font.setFontHeightInPoints((short)10);
		return normalRightStyle;
	}

	@Override
	public HSSFCellStyle getBoldLeftStyle(){
		HSSFCellStyle boldLeftStyle = super.getBoldLeftStyle();
		HSSFFont font = super.getWorkbook().getFontAt(boldLeftStyle.getFontIndex());
		boldLeftStyle.setVerticalAlignment(VerticalAlignment.BOTTOM);
		font.setFontHeightInPoints((short)10);
		return boldLeftStyle;
	}

	@Override
	public HSSFCellStyle getDoubleNormalRightStyle(){
		HSSFCellStyle doubleNormalRightStyle = super.getDoubleNormalRightStyle();
		HSSFFont font = super.getWorkbook().getFontAt(doubleNormalRightStyle.getFontIndex());
		// Vertical centring here matches the 9-size data styles further down, unlike the bottom
		// alignment used by the other overrides.
		doubleNormalRightStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		font.setFontHeightInPoints((short)9);
		return doubleNormalRightStyle;
	}

	/**
	 * Grey-text counterpart of getNormalRightStyle: size 10 with the 50% grey index, built once
	 * and cached.
	 */
	public HSSFCellStyle getNormalRightGrauStyle(){
		if (this.normalRightGrauStyle == null){
			this.normalRightGrauStyle = createCellStyle();
			HSSFFont font = createNormalFont(10);
			font.setColor(HSSFColorPredefined.GREY_50_PERCENT.getIndex());
			this.normalRightGrauStyle.setFont(font);
			this.normalRightGrauStyle.setAlignment(HorizontalAlignment.RIGHT);
			this.normalRightGrauStyle.setVerticalAlignment(VerticalAlignment.BOTTOM);
		}
		return this.normalRightGrauStyle;
	}

	/**
	 * Bold 9, right aligned and vertically centred with no fill; getTotalStyle is the same plus
	 * the grey fill.
	 */
	public HSSFCellStyle getBoldRightNeunStyle(){
		if (this.boldRightNeunStyle == null){
			this.boldRightNeunStyle = createCellStyle();
			HSSFFont font = createNormalFont(9);
			font.setBold(true);
			this.boldRightNeunStyle.setFont(font);
			this.boldRightNeunStyle.setAlignment(HorizontalAlignment.RIGHT);
			this.boldRightNeunStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		}
		return this.boldRightNeunStyle;
	}

	/**
	 * Centred 9 text with no fill; getNormalLeftCenterNeunStyle is its left-aligned counterpart.
	 */
	public HSSFCellStyle getNormalCenterNeunStyle(){
		if (this.normalCenterNeunStyle == null){
			this.normalCenterNeunStyle = createCellStyle();
			HSSFFont font = createNormalFont(9);
			this.normalCenterNeunStyle.setFont(font);
			this.normalCenterNeunStyle.setAlignment(HorizontalAlignment.CENTER);
			this.normalCenterNeunStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		}
		return this.normalCenterNeunStyle;
	}

	/**
	 * Left-aligned twin of getNormalRightGrauStyle; the getter name lacks the Style suffix that
	 * its field has.
	 */
	public HSSFCellStyle getNormalLeftGrau(){
		if (this.normalLeftGrauStyle == null){
			this.normalLeftGrauStyle = createCellStyle();
			HSSFFont font = createNormalFont(10);
			font.setColor(HSSFColorPredefined.GREY_50_PERCENT.getIndex());
			this.normalLeftGrauStyle.setFont(font);
			this.normalLeftGrauStyle.setAlignment(HorizontalAlignment.LEFT);
			this.normalLeftGrauStyle.setVerticalAlignment(VerticalAlignment.BOTTOM);
		}
		return this.normalLeftGrauStyle;
	}

	public HSSFCellStyle getFirstTableHaederLeftStyle() {
		if (this.firstTableHaederLeftStyle == null){
			this.firstTableHaederLeftStyle = createCellStyle();
			HSSFFont font = createNormalFont(11);
			font.setBold(true);
			this.firstTableHaederLeftStyle.setFont(font);
			this.firstTableHaederLeftStyle.setAlignment(HorizontalAlignment.LEFT);
			this.firstTableHaederLeftStyle.setVerticalAlignment(VerticalAlignment.BOTTOM);
			// The fill colour shows only because the pattern below is set to SOLID_FOREGROUND;
			// with the default no-fill pattern, the foreground colour is ignored.
			this.firstTableHaederLeftStyle.setFillForegroundColor(HSSFColorPredefined.GREY_25_PERCENT.getIndex());
			this.firstTableHaederLeftStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}

		return this.firstTableHaederLeftStyle;
	}

	/**
	 * Same as getFirstTableHaederLeftStyle except that the text is centred; its field is named
	 * without Center.
	 */
	public HSSFCellStyle getFirstTableHaederCenterStyle(){
		if (this.firstTableHaederStyle == null){
			this.firstTableHaederStyle = createCellStyle();
			HSSFFont font = createNormalFont(11);
			font.setBold(true);
			this.firstTableHaederStyle.setFont(font);
			this.firstTableHaederStyle.setAlignment(HorizontalAlignment.CENTER);
			this.firstTableHaederStyle.setVerticalAlignment(VerticalAlignment.BOTTOM);
			this.firstTableHaederStyle.setFillForegroundColor(HSSFColorPredefined.GREY_25_PERCENT.getIndex());
			this.firstTableHaederStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}

		return this.firstTableHaederStyle;
	}

	/**
	 * Its 8 pt bold font is the smallest in this class.
	 */
	public HSSFCellStyle getSecondTableHaederStyle() {
		// Differs from getFirstTableHaederCenterStyle only in font size, 8 instead of 11.
		if (this.secondTableHaederStyle == null){
			this.secondTableHaederStyle = createCellStyle();
			HSSFFont font = createNormalFont(8);
			font.setBold(true);
			this.secondTableHaederStyle.setFont(font);
			this.secondTableHaederStyle.setAlignment(HorizontalAlignment.CENTER);
			this.secondTableHaederStyle.setVerticalAlignment(VerticalAlignment.BOTTOM);
			this.secondTableHaederStyle.setFillForegroundColor(HSSFColorPredefined.GREY_25_PERCENT.getIndex());
			this.secondTableHaederStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}

		return this.secondTableHaederStyle;
	}

	/**
	 * Bold 9 left-aligned text on grey fill, vertically centred rather than bottom-aligned like
	 * the header styles.
	 */
	public HSSFCellStyle getDayTextStyle() {
		if (this.dayTextStyle == null){
			this.dayTextStyle = createCellStyle();
			HSSFFont font = createNormalFont(9);
			font.setBold(true);
			this.dayTextStyle.setFont(font);
			this.dayTextStyle.setAlignment(HorizontalAlignment.LEFT);
			this.dayTextStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			this.dayTextStyle.setFillForegroundColor(HSSFColorPredefined.GREY_25_PERCENT.getIndex());
			this.dayTextStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}

		return this.dayTextStyle;
	}

	/**
	 * Same font, fill and vertical centring as getDayTextStyle, but right aligned.
	 */
	public HSSFCellStyle getTotalStyle() {
		if (this.totalStyle == null){
			this.totalStyle = createCellStyle();
			HSSFFont font = createNormalFont(9);
			font.setBold(true);
			this.totalStyle.setFont(font);
			this.totalStyle.setAlignment(HorizontalAlignment.RIGHT);
			this.totalStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			this.totalStyle.setFillForegroundColor(HSSFColorPredefined.GREY_25_PERCENT.getIndex());
			this.totalStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}

		return this.totalStyle;
	}

	public HSSFCellStyle getDatumNormalCenterStyle() {
		if (this.datumNormalCenterStyle == null){
			this.datumNormalCenterStyle = createCellStyle();
			// A fresh 9 font is created on first call rather than shared with the other 9-size
			// styles.
			this.datumNormalCenterStyle.setFont(createNormalFont(9));
			this.datumNormalCenterStyle.setAlignment(HorizontalAlignment.CENTER);
			this.datumNormalCenterStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			this.datumNormalCenterStyle.setFillForegroundColor(HSSFColorPredefined.GREY_25_PERCENT.getIndex());
			this.datumNormalCenterStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			// The number format index comes from the base class's getDateFormat, so a numeric cell
			// with this style shows as a date in that format.
			this.datumNormalCenterStyle.setDataFormat(getDateFormat());
		}

		return this.datumNormalCenterStyle;
	}

	/**
	 * Like getDatumNormalCenterStyle but without the grey fill, and it uses the base class's time
	 * format instead of the date format.
	 */
	public HSSFCellStyle getTimeNormalCenterStyle() {
		if (this.timeNormalCenterStyle == null){
			this.timeNormalCenterStyle = createCellStyle();
			this.timeNormalCenterStyle.setFont(createNormalFont(9));
			this.timeNormalCenterStyle.setAlignment(HorizontalAlignment.CENTER);
			this.timeNormalCenterStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			this.timeNormalCenterStyle.setDataFormat(getTimeFormat());
		}

		return this.timeNormalCenterStyle;
	}

	public HSSFCellStyle getDoubleBoldRightStyle() {
		if (this.doubleBoldRightStyle == null){
			this.doubleBoldRightStyle = createCellStyle();
			// The bold font comes from createBoldNormalFont instead of createNormalFont followed
			// by setBold.
			this.doubleBoldRightStyle.setFont(createBoldNormalFont(9));
			this.doubleBoldRightStyle.setAlignment(HorizontalAlignment.RIGHT);
			this.doubleBoldRightStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			this.doubleBoldRightStyle.setFillForegroundColor(HSSFColorPredefined.GREY_25_PERCENT.getIndex());
			this.doubleBoldRightStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			// Uses the number format from the base class's getDoubleFormat, so numeric values show
			// in that format instead of the General default.
			this.doubleBoldRightStyle.setDataFormat(getDoubleFormat());
		}
		return this.doubleBoldRightStyle;
	}

	/**
	 * Left aligned and only vertically centred despite the Center in the name; size 9 with no
	 * fill.
	 */
	public HSSFCellStyle getNormalLeftCenterNeunStyle(){
		if (this.normalLeftCenterNeunStyle == null){
			this.normalLeftCenterNeunStyle = createCellStyle();
			HSSFFont font = createNormalFont(9);
			this.normalLeftCenterNeunStyle.setFont(font);
			this.normalLeftCenterNeunStyle.setAlignment(HorizontalAlignment.LEFT);
			this.normalLeftCenterNeunStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		}
		return this.normalLeftCenterNeunStyle;
	}

}
