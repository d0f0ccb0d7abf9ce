/*
 * Builds an Excel weekly time sheet from an XML export, with one block per person stacked down a
 * single sheet, then opens the saved file in Excel to set column widths, row heights and borders.
 * The constructor parses the XML, and fill writes each person's block top to bottom through the
 * XmlExportToExcelMaker cursor, where insertRow starts a row and writeNewCell fills it left to
 * right. While writing, fill and insertWorkingTimes record row positions: each block's first row,
 * each day's first row, the daily work-hour rows and each totals row. The formulas and
 * openDocument place their references and formatting from those positions, so the layout methods
 * and the offsets in openDocument must change together. Within a day, addProjekt pairs the day's
 * next project with each row written, filling the Time Allocation columns beside the working-time
 * columns.
 */
package excel.wochenstundenzettel;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.archimedon.base.util.excel.excelExporter.XmlExportToExcelMaker;

import excel.ExcelExport;
import excel.XmlExportHelper;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import xmlObjekte.XmlPerson;
import xmlObjekte.XmlProject;
import xmlObjekte.XmlStundenbuchung;
import xmlObjekte.XmlTageszeitbuchung;
import xmlObjekte.XmlWochenstundenzettel;
import xmlObjekte.XmlZeitbuchung;
import xmlObjekte.XmlZeiten;

/**
 * Each instance produces one workbook: the constructor does all the work, and the row lists below
 * hold state shared by every layout method and by openDocument.
 */
public class ExcelWochenstundenzettel extends ExcelExport {
	/**
	 * Nine columns, A to I: day and date in A–C, from, to and total in D–F, project name, number
	 * and hours in G–I.
	 */
	private final int spaltenanzahl;
	/**
	 * Holds the 1-based sheet row numbers of the current person's "Total Work hours" rows; fill
	 * clears it per person and insertTableBottom joins the entries into the weekly SUM.
	 */
	private final List<Integer> totalWorkHoursRowList; // für die SUM return value
	/**
	 * Holds the 0-based index of each day's first row, seven per person, and is never cleared, so
	 * openDocument reads person p's days at positions 7p to 7p+6.
	 */
	private final List<Integer> zeilennummerNeureTagList; // für die Border Funktion, wo man eine neue Tageszeile beginnt
	/**
	 * Each entry is getSelectedRow()+1 taken before the block's first insertRow, so it is the
	 * index that row receives; other block rows are addressed as offsets from it.
	 */
	private final List<Integer> ersteZeileList; // erste Zeile des Blocks jeder Person
	/**
	 * Each entry is the index of the totals row written by insertTableBottom; the signature rows
	 * below it are addressed as offsets from it.
	 */
	private final List<Integer> lastContentRowList; // Summenzeile jeder Person

	/**
	 * The current day's project entries, replaced for each day in insertWorkingTimes and used in
	 * order by addProjekt.
	 */
	private List<XmlWochenstundenzettel> xmlWochenstundenzettelList;
	/**
	 * Index of the next project to print for the current day; reset to 0 per day and increased on
	 * every addProjekt call, even when no project is left.
	 */
	private int projectCounter;
	/**
	 * Set in fill for each person, then reloaded from lastContentRowList for each person in the
	 * openDocument loop.
	 */
	private int lastContentRow;


	/**
	 * Takes the XML filename as the first argument; without one, args[0] throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void main(final String[] args) throws Exception {
		new ExcelWochenstundenzettel(args[0]);
	}

	/**
	 * Runs the whole export in order: parse the XML, lay out every person, then write the file,
	 * open it in Excel and format it. Any failure propagates as an exception.
	 */
	public ExcelWochenstundenzettel(final String dateiName) throws Exception {
		super(dateiName);
		final XmlToObjectsWochenstundenzettel xmlObjects = new XmlToObjectsWochenstundenzettel(dateiName);

		totalWorkHoursRowList = new ArrayList<Integer>();
		zeilennummerNeureTagList = new ArrayList<Integer>();
		ersteZeileList = new ArrayList<Integer>();
		lastContentRowList = new ArrayList<Integer>();

		// Assigned before the maker is created because it is passed to it as the column count.
		spaltenanzahl = 9;

		// The Excel filename is derived from the XML filename, and the sheet title is the
		// translated "Weekly Time Sheet". The style object is obtained here with a fresh workbook;
		// the layout methods later call getInstance() without arguments.
		final XmlExportToExcelMaker exportToExcelMaker = new XmlExportToExcelMaker(
				XmlExportHelper.getInstance().convertXmlFilenameToExcelFilename(dateiName),
				xmlObjects.getTranslation("Weekly Time Sheet"),
				spaltenanzahl,
				0,
				StylesWochenstundenzettel.getInstance(new HSSFWorkbook()));

		// fill must run before openDocument, because openDocument writes the document and reads
		// the row lists that fill records.
		fill(exportToExcelMaker, xmlObjects);

		openDocument(exportToExcelMaker, xmlObjects);
	}


	private void fill(final XmlExportToExcelMaker exportToExcelMaker,
			final XmlToObjectsWochenstundenzettel xmlObjects) {

		// Each block runs from the header rows through the table header, seven days and the totals
		// row to the signature rows; the next person's block starts on the following row.
		for (final XmlPerson xmlPerson : xmlObjects) {
			// Die Wochensummen zählen nur die Tage dieser Person.
			totalWorkHoursRowList.clear();
			// Recorded before anything of this person is written.
			ersteZeileList.add(Integer.valueOf(exportToExcelMaker.getSelectedRow() + 1));
			setHeaderOfSheet(exportToExcelMaker);
			insertTopBasics(exportToExcelMaker, xmlObjects, xmlPerson);
			insertTableHeader(exportToExcelMaker);
			insertWorkingTimes(exportToExcelMaker, xmlObjects, xmlPerson);

			// After insertWorkingTimes the cursor is on the last day row, so +1 is the index the
			// totals row gets from the insertRow in insertTableBottom.
			lastContentRow = exportToExcelMaker.getSelectedRow() + 1;
			lastContentRowList.add(Integer.valueOf(lastContentRow));

			insertTableBottom(exportToExcelMaker, xmlObjects);
			insertBottomBasics(exportToExcelMaker, xmlObjects, xmlPerson);
		}
	}

	/**
	 * Sets the printed page header, which is the same for every person, so each call writes
	 * identical text.
	 */
	private void setHeaderOfSheet(final XmlExportToExcelMaker exportToExcelMaker) {
		exportToExcelMaker.getHeader().setCenter(HSSFHeader.font("Century Gothic", "Bold") + HSSFHeader.fontSize((short) 22) + "Weekly Time Sheet");
	}


	private void insertTopBasics(final XmlExportToExcelMaker exportToExcelMaker,
			final XmlToObjectsWochenstundenzettel xmlObjects,
			final XmlPerson xmlPerson) {
		// Writes the eight top rows: title, company, division, address with name, company line,
		// spacer, week ending and spacer. Each row starts with insertRow and is merged so that it
		// spans columns 0–8.
		final HSSFCellStyle style = StylesWochenstundenzettel.getInstance().getNormalLeftStyle();
		final HSSFCellStyle weeklyTimeSheetStyle = StylesWochenstundenzettel.getInstance().getWeeklyTimeSheetStyle();
		final HSSFFont switzerlandLtdFont = StylesWochenstundenzettel.getInstance().getSwitzerlandLtdFont();
		final HSSFFont bigAbbFont = StylesWochenstundenzettel.getInstance().getBigAbbFont();
		final HSSFFont smallSwitzerlandLtdFont = StylesWochenstundenzettel.getInstance().getSmallSwitzerlandLtdFont();
		final HSSFFont smallAbbFont = StylesWochenstundenzettel.getInstance().getSmallAbbFont();
		final HSSFCellStyle normalRightGrauStyle = StylesWochenstundenzettel.getInstance().getNormalRightGrauStyle();
		final HSSFCellStyle boldLeftStyle = StylesWochenstundenzettel.getInstance().getBoldLeftStyle();
		final HSSFCellStyle normalLeftGrau = StylesWochenstundenzettel.getInstance().getNormalLeftGrau();

		// zelle 1
		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("", weeklyTimeSheetStyle);
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 0, exportToExcelMaker.getSelectedRow(), 8);

		// zelle 2
		HSSFRow row = exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("XYZ Example Corp", style);
		// The cell at getSelectedCell() is the one just written. Its rich text gets two font runs:
		// characters 0–2 use the big font and 4 to the end the other, while index 3, the space,
		// keeps the cell style.
		HSSFCell cell = row.getCell(exportToExcelMaker.getSelectedCell());
		HSSFRichTextString text = cell.getRichStringCellValue();
		text.applyFont(0, 3, bigAbbFont);
		text.applyFont(4, text.length(), switzerlandLtdFont);
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 0, exportToExcelMaker.getSelectedRow(), 8);

		// zelle 3
		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("Example Division", style);
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 0, exportToExcelMaker.getSelectedRow(), 8);

		// zelle 4
		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("Examplestrasse 1, 1000 Sampletown", normalLeftGrau);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("", style);
		// The name label goes in column 6 and its value in columns 7–8, after the address has been
		// merged over columns 0–5.
		exportToExcelMaker.writeNewCell("Name:", normalRightGrauStyle);
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 0, exportToExcelMaker.getSelectedRow(), 5);
		// When the ERP login is null, "-" is shown in the brackets, e.g. "First Last (-)".
		exportToExcelMaker.writeNewCell(
				xmlPerson.getVorname() + " " + xmlPerson.getNachname()
						+ " (" + (xmlPerson.getErpLogin() == null ? "-" : xmlPerson.getErpLogin()) + ")",
						boldLeftStyle);
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 7, exportToExcelMaker.getSelectedRow(), 8);

		// zelle 5
		row = exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("Company:", normalRightGrauStyle);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 0, exportToExcelMaker.getSelectedRow(), 6);
		exportToExcelMaker.writeNewCell("XYZ Sample", style);
		cell = row.getCell(exportToExcelMaker.getSelectedCell());
		text = cell.getRichStringCellValue();
		// Uses the same split as the company row, with the smaller fonts.
		text.applyFont(0, 3, smallAbbFont);
		text.applyFont(4, text.length(), smallSwitzerlandLtdFont);
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 7, exportToExcelMaker.getSelectedRow(), 8);

		// zelle 6
		exportToExcelMaker.insertRow();
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 0, exportToExcelMaker.getSelectedRow(), 8);

		// zelle 7
		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("Week ending:", normalLeftGrau);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 0, exportToExcelMaker.getSelectedRow(), 1);
		// The date uses the default locale's date format and sits in column C of the block's
		// seventh row. For a block that starts at the sheet's first row, that is C7, the cell the
		// day date formulas read.
		exportToExcelMaker.writeNewCell(DateFormat.getDateInstance().format(xmlObjects.getToDate()), style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 3, exportToExcelMaker.getSelectedRow(), 8);

		// zelle 8
		exportToExcelMaker.insertRow();
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 0, exportToExcelMaker.getSelectedRow(), 8);
	}

	private void insertBottomBasics(final XmlExportToExcelMaker exportToExcelMaker,
			final XmlToObjectsWochenstundenzettel xmlObjects,
			final XmlPerson xmlPerson) {
		final HSSFCellStyle style = StylesWochenstundenzettel.getInstance().getNormalLeftStyle();
		final HSSFCellStyle firstTableHaederStyle = StylesWochenstundenzettel.getInstance().getFirstTableHaederCenterStyle();
		final HSSFCellStyle normalRightGrauStyle = StylesWochenstundenzettel.getInstance().getNormalRightGrauStyle();
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(xmlObjects.getFromDate());
		// WEEK_OF_YEAR follows the default locale's rules for the first day of the week and the
		// first week, so the same from-date can give different week numbers under different
		// locales.
		final int woche = calendar.get(Calendar.WEEK_OF_YEAR);

		// zelle 1
		exportToExcelMaker.insertRow();
		// Writes the rows below the totals row: a spacer, the week number, then a date row and a
		// caption row for the employee and again for the group leader.
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 0, exportToExcelMaker.getSelectedRow(), 8);

		// zelle 2
		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("Week " + woche, firstTableHaederStyle);
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 0, exportToExcelMaker.getSelectedRow(), 1);

		// zelle 3
		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("", style);
		// The creation date sits in column C above the "Date" caption of the next row. Columns 4–8
		// are merged as the signature space, and openDocument draws its bottom line.
		exportToExcelMaker.writeNewCell(DateFormat.getDateInstance().format(xmlObjects.getErstellungsdatum()), normalRightGrauStyle);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.addMergedRegion(
				exportToExcelMaker.getSelectedRow(),
				4,
				exportToExcelMaker.getSelectedRow(),
				8);

		// zelle 4
		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("Date", style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("Signature Employee", style);
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 4, exportToExcelMaker.getSelectedRow(), 8);

		// zelle 5
		exportToExcelMaker.insertRow();
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 0, exportToExcelMaker.getSelectedRow(), 8);

		// zelle 6
		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell(DateFormat.getDateInstance().format(xmlObjects.getErstellungsdatum()), normalRightGrauStyle);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.addMergedRegion(
				exportToExcelMaker.getSelectedRow(),
				4,
				exportToExcelMaker.getSelectedRow(),
				8);

		// zelle 7
		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("Date", style);
		exportToExcelMaker.writeNewCell("", style);
		exportToExcelMaker.writeNewCell("Signature Group Leader", style);
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 4, exportToExcelMaker.getSelectedRow(), 8);
	}


	private void insertTableHeader(final XmlExportToExcelMaker exportToExcelMaker) {
		final HSSFCellStyle firstTableHaederStyle = StylesWochenstundenzettel.getInstance().getFirstTableHaederCenterStyle();
		final HSSFCellStyle secondTableHaederStyle = StylesWochenstundenzettel.getInstance().getSecondTableHaederStyle();

		exportToExcelMaker.insertRow();
		// The first header row holds the group titles Day (0–2), Working Times (3–5) and Time
		// Allocation (6–8). The second row holds the column captions, and its cells 3–8 stay
		// unmerged to match the data columns below.
		exportToExcelMaker.writeNewCell("Day", firstTableHaederStyle);
		exportToExcelMaker.writeNewCell("", firstTableHaederStyle);
		exportToExcelMaker.writeNewCell("", firstTableHaederStyle);
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 0, exportToExcelMaker.getSelectedRow(), 2);
		exportToExcelMaker.writeNewCell("Working Times", firstTableHaederStyle);
		exportToExcelMaker.writeNewCell("", firstTableHaederStyle);
		exportToExcelMaker.writeNewCell("", firstTableHaederStyle);
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 3, exportToExcelMaker.getSelectedRow(), 5);
		exportToExcelMaker.writeNewCell("Time Allocation", firstTableHaederStyle);
		exportToExcelMaker.writeNewCell("", firstTableHaederStyle);
		exportToExcelMaker.writeNewCell("", firstTableHaederStyle);
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 6, exportToExcelMaker.getSelectedRow(), 8);

		exportToExcelMaker.insertRow();
		exportToExcelMaker.writeNewCell("", secondTableHaederStyle);
		exportToExcelMaker.writeNewCell("", secondTableHaederStyle);
		exportToExcelMaker.writeNewCell("", secondTableHaederStyle);
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 0, exportToExcelMaker.getSelectedRow(), 2);
		exportToExcelMaker.writeNewCell("From", secondTableHaederStyle);
		exportToExcelMaker.writeNewCell("To", secondTableHaederStyle);
		exportToExcelMaker.writeNewCell("Total", secondTableHaederStyle);
		exportToExcelMaker.writeNewCell("Project name", secondTableHaederStyle);
		exportToExcelMaker.writeNewCell("Project number", secondTableHaederStyle);
		exportToExcelMaker.writeNewCell("Hours", secondTableHaederStyle);
	}


	private void insertTableBottom(final XmlExportToExcelMaker exportToExcelMaker,
			final XmlToObjectsWochenstundenzettel xmlObjects) {
		final HSSFCellStyle totalStyle = StylesWochenstundenzettel.getInstance().getTotalStyle();
		final HSSFCellStyle doubleBoldRightStyle = StylesWochenstundenzettel.getInstance().getDoubleBoldRightStyle();

		exportToExcelMaker.insertRow();
		// The totals row gets weekly working hours in column F and project hours in column I.
		exportToExcelMaker.writeNewCell("Total weekly working hours:", totalStyle);
		exportToExcelMaker.writeNewCell("", totalStyle);
		exportToExcelMaker.writeNewCell("", totalStyle);
		exportToExcelMaker.writeNewCell("", totalStyle);
		exportToExcelMaker.writeNewCell("", totalStyle);
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 0, exportToExcelMaker.getSelectedRow(), 4);

		// Summe über alle "Total Work hours"-Zeilen der Tage
		if (exportToExcelMaker.getSelectedRow() > 10 && (!totalWorkHoursRowList.isEmpty())) {
			// Runs only when the row check passes and the list is non-empty; otherwise a plain 0.0
			// is written. Each list entry becomes an F reference, e.g. rows 14, 18 and 22 give
			// SUM(F14,F18,F22).
			final HSSFCell zelle = exportToExcelMaker.insertCell();
			zelle.setCellStyle(doubleBoldRightStyle);

			// Adds a comma after every entry except the last.
			String zeilen = "";
			for (int zeile = 0; zeile < totalWorkHoursRowList.size(); ++zeile) {
				zeilen += "F" + totalWorkHoursRowList.get(zeile);
				if ((zeile + 1) != totalWorkHoursRowList.size()) {
					zeilen += ",";
				}
			}
			zelle.setCellFormula("SUM(" + zeilen + ")");
		}
		else {
			exportToExcelMaker.writeNewCell(Double.valueOf(0.0), doubleBoldRightStyle);
		}

		// The parameter is placed inside angle brackets, e.g. a parameter X gives "Total hours
		// worked on <X> projects:".
		exportToExcelMaker.writeNewCell("Total hours worked on <" + xmlObjects.getParameter() + "> projects:", totalStyle);
		exportToExcelMaker.writeNewCell("", totalStyle);
		exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 6, exportToExcelMaker.getSelectedRow(), 7);

		// SUM :11,12,13,14,15,16,...
		if (exportToExcelMaker.getSelectedRow() > 10) {
			final HSSFCell zelle = exportToExcelMaker.insertCell();
			zelle.setCellStyle(doubleBoldRightStyle);
			// getSelectedRow() is the 0-based index of this totals row, so it equals the 1-based
			// number of the row above. The range covers every day row of this person, from sheet
			// row 11 of the person's block, and stops before the totals row. For the first person a
			// totals row at index 40 gives SUM(I11:I40).
			zelle.setCellFormula("SUM(I" + (ersteZeileList.get(ersteZeileList.size() - 1) + 11) + ":I"
					+ exportToExcelMaker.getSelectedRow() + ")");
		}
		else {
			exportToExcelMaker.writeNewCell(Double.valueOf(0.0), doubleBoldRightStyle);
		}
	}


	private void insertWorkingTimes(final XmlExportToExcelMaker exportToExcelMaker,
			final XmlToObjectsWochenstundenzettel xmlObjects, final XmlPerson xmlPerson) {
		// Writes seven days, Monday to Sunday, and reads the person's XmlZeiten list by the same
		// index, so that list needs at least seven entries. A day gets its first row and one more
		// row for each further clock-in or non-zero booking. It then gets a "Total Office hours"
		// row, a "Total Work hours" row and rows for any projects left over.
		final HSSFCellStyle style = StylesWochenstundenzettel.getInstance().getNormalLeftStyle();
		final HSSFCellStyle dayTextStyle = StylesWochenstundenzettel.getInstance().getDayTextStyle();
		final HSSFCellStyle datumNormalCenterStyle = StylesWochenstundenzettel.getInstance().getDatumNormalCenterStyle();
		final HSSFCellStyle timeNormalCenterStyle = StylesWochenstundenzettel.getInstance().getTimeNormalCenterStyle();
		final HSSFCellStyle doubleNormalRightStyle = StylesWochenstundenzettel.getInstance().getDoubleNormalRightStyle();
		final HSSFCellStyle boldRightNeunStyle = StylesWochenstundenzettel.getInstance().getBoldRightNeunStyle();

		final List<String> shortDayNameList = Arrays.asList("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun");

		for (int shortDayNameListCounter = 0; shortDayNameListCounter < shortDayNameList.size(); ++shortDayNameListCounter) {
			exportToExcelMaker.insertRow();
			// Recorded before any cell is written, so openDocument can frame the day from this row
			// to the row before the next day's first row.
			zeilennummerNeureTagList.add(Integer.valueOf(exportToExcelMaker.getSelectedRow()));

			exportToExcelMaker.writeNewCell(shortDayNameList.get(shortDayNameListCounter), dayTextStyle);
			HSSFCell zelle = exportToExcelMaker.insertCell();
			zelle.setCellStyle(datumNormalCenterStyle);
			// Monday (counter 0) gets C7-6 and Sunday gets C7-0, counting back from the
			// week-ending date. A zero or empty C7 shows an empty string.
			zelle.setCellFormula("IF(C7=0,\"\",C7-" + (6 - shortDayNameListCounter) + ")");
			exportToExcelMaker.writeNewCell("", style);
			exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 1, exportToExcelMaker.getSelectedRow(),
					2);

			// eingefuegt tells whether the current row already holds a working-time entry, in
			// which case the next entry needs a new row. The three -1 values mean the row has not
			// occurred yet; otherwise they hold 1-based row numbers.
			boolean eingefuegt = false;
			int ersteKommtZeitZelle = -1;
			int letzteGehtZeitZelle = -1;
			int manuelleBuchungZelle = -1;
			final XmlZeiten xmlZeiten = xmlPerson.getXmlZeitenList().get(shortDayNameListCounter);
			xmlWochenstundenzettelList = xmlZeiten.getXmlWochenstundenzettelList();
			// The day's projects start again from the first one.
			projectCounter = 0;

			for (final XmlTageszeitbuchung xmlTageszeitbuchung : xmlZeiten.getXmlTageszeitbuchungList()) {
				eingefuegt = false;

				for (int index = 0; index < xmlTageszeitbuchung.getXmlZeitbuchung().size(); ++index) {
					final XmlZeitbuchung xmlZeitbuchung = xmlTageszeitbuchung.getXmlZeitbuchung().get(index);
					// Entries without a clock-in time are skipped completely and add no row.
					if (xmlZeitbuchung.getKommtZeit() != null) {
						// falls es nun eine 2te buchung gibt... oder mehrere
						if (index != 0) {
							// index counts positions in the booking list, so only the entry at
							// position 0 uses the day's first row. Each later entry gets a new row
							// with blank day cells merged over columns 1–2.
							exportToExcelMaker.insertRow();
							exportToExcelMaker.writeNewCell("", dayTextStyle);
							exportToExcelMaker.writeNewCell("", datumNormalCenterStyle);
							exportToExcelMaker.writeNewCell("", style);
							exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 1,
									exportToExcelMaker.getSelectedRow(), 2);
						} else {
							// The 1-based row of the clock-in at position 0 becomes the start of
							// the office-hours span.
							ersteKommtZeitZelle = exportToExcelMaker.getSelectedRow() + 1;
						}

						// Asterisks are removed from both times before they are written.
						exportToExcelMaker.writeNewCell(xmlZeitbuchung.getKommtZeit().replaceAll("\\*", ""), timeNormalCenterStyle);
						exportToExcelMaker.writeNewCell(xmlZeitbuchung.getGehtZeit().replaceAll("\\*", ""), timeNormalCenterStyle);

						zelle = exportToExcelMaker.insertCell();
						zelle.setCellStyle(doubleNormalRightStyle);
						// Excel stores times as fractions of a day, so the difference times 24
						// gives hours: 08:00 to 16:30 is 0.354… × 24 = 8.5. The references use the
						// 1-based number of the current row.
						zelle.setCellFormula("(E" + (exportToExcelMaker.getSelectedRow() + 1)
								+ "-D" + (exportToExcelMaker.getSelectedRow() + 1) + ")*24.0");
						// Overwritten by every clock-in row, so it ends as the row of the last
						// one, which is where the span ends.
						letzteGehtZeitZelle = exportToExcelMaker.getSelectedRow() + 1;

						addProjekt(exportToExcelMaker);
						eingefuegt = true;
					}
				}

				// A non-zero manual booking is written with its value in column F, on the current
				// row or on a new one. The returned flag then decides whether the holiday and
				// illness rows need a new row.
				eingefuegt = insertTime(exportToExcelMaker, "Manual booking", xmlTageszeitbuchung.getManuelleBuchung(), true,
						eingefuegt);
				// After insertTime has written the row, the cursor is on it, so +1 is its 1-based
				// number for the office-hours formula.
				if (xmlTageszeitbuchung.getManuelleBuchung() != 0.0d) { // diese Zeit wird oben in Total nachher einfügen
					manuelleBuchungZelle = exportToExcelMaker.getSelectedRow() + 1;
				}
			}

			// These four rows only print a label: wertEinfuegen is false, so column F stays empty
			// and they add nothing to the office-hours formula. A null value counts as 0 and
			// prints no row.
			eingefuegt = insertTime(exportToExcelMaker, "Holiday", (xmlZeiten.getUrlaub() != null ? xmlZeiten.getUrlaub()
					.doubleValue() : 0.0d), false, eingefuegt);
			eingefuegt = insertTime(exportToExcelMaker, "Holiday half day", (xmlZeiten.getUrlaubHalberTag() != null ? xmlZeiten
					.getUrlaubHalberTag().doubleValue() : 0.0d), false, eingefuegt);
			eingefuegt = insertTime(exportToExcelMaker, "Ill", (xmlZeiten.getKrankheit() != null ? xmlZeiten.getKrankheit()
					.doubleValue() : 0.0d), false, eingefuegt);
			eingefuegt = insertTime(exportToExcelMaker, "Ill half day", (xmlZeiten.getKrankheitHalberTag() != null ? xmlZeiten
					.getKrankheitHalberTag().doubleValue() : 0.0d), false, eingefuegt);

			// Total Office hours
			exportToExcelMaker.insertRow();
			exportToExcelMaker.writeNewCell("", dayTextStyle);
			exportToExcelMaker.writeNewCell("", datumNormalCenterStyle);
			exportToExcelMaker.writeNewCell("", style);
			exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 1, exportToExcelMaker.getSelectedRow(), 2);
			exportToExcelMaker.writeNewCell("Total Office hours:", boldRightNeunStyle);
			exportToExcelMaker.writeNewCell("", style);
			exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 3, exportToExcelMaker.getSelectedRow(), 4);

			// With clock-ins, office hours are the span from the first clock-in to the last
			// clock-out, so gaps between bookings count. For example, first D12, last E13 and
			// manual F14 give (((E13-D12)*24.0)+(F14)).
			if (ersteKommtZeitZelle != -1) {
				// Spanne vom ersten Kommen bis zum letzten Gehen, ggf. plus manuelle Buchung
				zelle = exportToExcelMaker.insertCell();
				zelle.setCellStyle(doubleNormalRightStyle);
				if (manuelleBuchungZelle != -1) {
					zelle.setCellFormula("(((E" + letzteGehtZeitZelle + "-D" + ersteKommtZeitZelle + ")*24.0)"
							+ "+(F" + manuelleBuchungZelle + "))");
				}
				else {
					zelle.setCellFormula("((E" + letzteGehtZeitZelle + "-D" + ersteKommtZeitZelle + ")*24.0)");
				}
			}
			else if (manuelleBuchungZelle != -1) {
				// nur manuelle Buchung vorhanden
				zelle = exportToExcelMaker.insertCell();
				// A one-cell SUM keeps the result as a formula that follows the manual booking
				// cell.
				zelle.setCellStyle(doubleNormalRightStyle);
				zelle.setCellFormula("SUM(F" + manuelleBuchungZelle + ":F" + manuelleBuchungZelle + ")");
			}
			else {
				// When there are neither clock-ins nor a manual booking, the cell holds a plain
				// 0.0.
				exportToExcelMaker.writeNewCell(Double.valueOf(0.0), doubleNormalRightStyle);
			}

			addProjekt(exportToExcelMaker);

			// Total Work hours
			exportToExcelMaker.insertRow();
			// The 1-based number is recorded so insertTableBottom can sum column F over all seven
			// of these rows.
			totalWorkHoursRowList.add(Integer.valueOf(exportToExcelMaker.getSelectedRow() + 1));
			exportToExcelMaker.writeNewCell("", dayTextStyle);
			exportToExcelMaker.writeNewCell("", datumNormalCenterStyle);
			exportToExcelMaker.writeNewCell("", style);
			exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 1, exportToExcelMaker.getSelectedRow(), 2);
			exportToExcelMaker.writeNewCell("Total Work hours:", boldRightNeunStyle);
			exportToExcelMaker.writeNewCell("", style);
			exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 3, exportToExcelMaker.getSelectedRow(), 4);
			// Work hours come straight from the XML value, not from a formula over the day's rows.
			exportToExcelMaker.writeNewCell(xmlZeiten.getArbeitszeit(), doubleNormalRightStyle);
			// Pairs this row with the next project; the overload call after it gives each project
			// still left a row of its own.
			addProjekt(exportToExcelMaker);

			// falls noch weitere Projekte da sein sollten
			addProjekt(exportToExcelMaker, true);
		}
	}

	/*
	 * boolean falls zeile schonmal vorher eingefügt wurde
	 */
	private boolean insertTime(final XmlExportToExcelMaker exportToExcelMaker, final String text, final double value,
			final boolean wertEinfuegen, boolean eingefuegt) {
		// When value is 0.0, writes nothing and returns eingefuegt unchanged. Otherwise it starts
		// a new row with blank day cells if the current row already holds an entry. It then writes
		// the label over columns 3–4, the value or an empty cell in column 5 and the next project,
		// and returns true.
		final HSSFCellStyle style = StylesWochenstundenzettel.getInstance().getNormalCenterNeunStyle();
		final HSSFCellStyle dayTextStyle = StylesWochenstundenzettel.getInstance().getDayTextStyle();
		final HSSFCellStyle doubleNormalRightStyle = StylesWochenstundenzettel.getInstance().getDoubleNormalRightStyle();
		final HSSFCellStyle datumNormalCenterStyle = StylesWochenstundenzettel.getInstance().getDatumNormalCenterStyle();

		if (value != 0.0d) {
			if (eingefuegt) {
				exportToExcelMaker.insertRow();
				exportToExcelMaker.writeNewCell("", dayTextStyle);
				exportToExcelMaker.writeNewCell("", datumNormalCenterStyle);
				exportToExcelMaker.writeNewCell("", style);
				exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 1, exportToExcelMaker.getSelectedRow(), 2);
			}

			exportToExcelMaker.writeNewCell(text, style);
			exportToExcelMaker.writeNewCell("", style);
			exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 3, exportToExcelMaker.getSelectedRow(), 4);
			if (wertEinfuegen) {
				exportToExcelMaker.writeNewCell(Double.valueOf(value), doubleNormalRightStyle);
			}
			else {
				exportToExcelMaker.writeNewCell("", doubleNormalRightStyle);
			}
			addProjekt(exportToExcelMaker);
			eingefuegt = true;
		}

		return eingefuegt;
	}


	private void addProjekt(final XmlExportToExcelMaker exportToExcelMaker) {
		if (projectCounter < xmlWochenstundenzettelList.size()) {
			final HSSFCellStyle style = StylesWochenstundenzettel.getInstance().getNormalLeftCenterNeunStyle();
			final HSSFCellStyle doubleNormalRightStyle = StylesWochenstundenzettel.getInstance().getDoubleNormalRightStyle();

			final XmlWochenstundenzettel xmlWochenstundenzettel = xmlWochenstundenzettelList.get(projectCounter);
			// With a single parent entry, the first and last entry are the same project, so its
			// own name and number are shown.
			final XmlProject xmlRootProject = xmlWochenstundenzettel.getXmlParentProjectList().get(0);
			final XmlProject xmlProject = xmlWochenstundenzettel.getXmlParentProjectList()
					.get(xmlWochenstundenzettel.getXmlParentProjectList().size() - 1);

			exportToExcelMaker.writeNewCell(xmlRootProject.getName(), style);
			exportToExcelMaker.writeNewCell(xmlProject.getNummer(), style);

			int gebuchteMinuten = 0;
			final List<XmlStundenbuchung> xmlStundenbuchungList = xmlWochenstundenzettel.getXmlStundenbuchung();
			for (final XmlStundenbuchung xmlStundenbuchung : xmlStundenbuchungList) {
				gebuchteMinuten += xmlStundenbuchung.getGebuchteMinuten();
			}
			// Minutes are summed as an int and divided by 60d to give decimal hours, e.g. 90 + 45
			// = 135 minutes gives 2.25.
			final double dezimalstunden = (gebuchteMinuten / 60d);
			exportToExcelMaker.writeNewCell(Double.valueOf(dezimalstunden), doubleNormalRightStyle);
		}
		++projectCounter;
	}

	private void addProjekt(final XmlExportToExcelMaker exportToExcelMaker, final boolean restEinfuegen) {
		// Writes one row per remaining project. Its day cells are merged over columns 1–2 and its
		// working-time cells over 3–5, all left blank. addProjekt then advances projectCounter,
		// which ends the loop.
		final HSSFCellStyle style = StylesWochenstundenzettel.getInstance().getNormalLeftCenterNeunStyle();
		final HSSFCellStyle dayTextStyle = StylesWochenstundenzettel.getInstance().getDayTextStyle();
		final HSSFCellStyle datumNormalCenterStyle = StylesWochenstundenzettel.getInstance().getDatumNormalCenterStyle();

		while (projectCounter < xmlWochenstundenzettelList.size()) {
			exportToExcelMaker.insertRow();
			exportToExcelMaker.writeNewCell("", dayTextStyle);
			exportToExcelMaker.writeNewCell("", datumNormalCenterStyle);
			exportToExcelMaker.writeNewCell("", style);
			exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 1, exportToExcelMaker.getSelectedRow(), 2);
			exportToExcelMaker.writeNewCell("", style);
			exportToExcelMaker.writeNewCell("", style);
			exportToExcelMaker.writeNewCell("", style);
			exportToExcelMaker.addMergedRegion(exportToExcelMaker.getSelectedRow(), 3, exportToExcelMaker.getSelectedRow(), 5);

			addProjekt(exportToExcelMaker);
		}
	}


	private void openDocument(final XmlExportToExcelMaker exportToExcelMaker,
			final XmlToObjectsWochenstundenzettel xmlObjects) throws Exception {

		// Must come first, because Excel opens the file from disk.
		exportToExcelMaker.writeDocument();

		final ActiveXComponent excel = new ActiveXComponent("Excel.Application");
		final Dispatch workbooks = excel.getProperty("Workbooks").toDispatch();
		// The path is the working directory plus the maker's filename, so the file must have been
		// written relative to the working directory.
		final Dispatch work = Dispatch.call(workbooks, "Open",
				new Object[] { System.getProperty("user.dir") + File.separator + exportToExcelMaker.getDateiname() })
		.toDispatch();
		// All later formatting applies to the sheet Excel shows on opening.
		final Dispatch sheet = Dispatch.get(work, "ActiveSheet").toDispatch();

		// Breite
		int index = 0;
		// Sets widths for columns 0–8 in order; the last call leaves out the increment because
		// column 8 is the end.
		exportToExcelMaker.setCellBreite(sheet, index++, 5.29d);
		exportToExcelMaker.setCellBreite(sheet, index++, 5.57d);
		exportToExcelMaker.setCellBreite(sheet, index++, 16.57d);
		exportToExcelMaker.setCellBreite(sheet, index++, 8.0d);
		exportToExcelMaker.setCellBreite(sheet, index++, 8.0d);
		exportToExcelMaker.setCellBreite(sheet, index++, 5.71d);
		exportToExcelMaker.setCellBreite(sheet, index++, 17.0d);
		exportToExcelMaker.setCellBreite(sheet, index++, 19.86d);
		exportToExcelMaker.setCellBreite(sheet, index, 5.57d);

		// Höhe und Border für den Block jeder Person, von ihrer ersten Zeile bis zu ihrer Summenzeile
		for (int person = 0; person < ersteZeileList.size(); ++person) {
			// Reloads this person's totals row so that every offset below refers to this person's
			// block.
			final int ersteZeile = ersteZeileList.get(person);
			lastContentRow = lastContentRowList.get(person);

			// Höhe
			index = ersteZeile + 1;
			// Rows 1 to 8 of the person's block are its top block. Row 1, the empty title row, is given
			// nearly zero height, and row 2 is tall enough for the large company-name font.
			exportToExcelMaker.setCellHoehe(sheet, index, index++, 0.01d);
			exportToExcelMaker.setCellHoehe(sheet, index, index++, 40); // row 2
			exportToExcelMaker.setCellHoehe(sheet, index, index++, 16.5d);
			exportToExcelMaker.setCellHoehe(sheet, index, index++, 16.5d);
			exportToExcelMaker.setCellHoehe(sheet, index, index++, 22.0d);
			exportToExcelMaker.setCellHoehe(sheet, index, index++, 14.25d);
			exportToExcelMaker.setCellHoehe(sheet, index, index++, 16.5d);
			exportToExcelMaker.setCellHoehe(sheet, index, index++, 18.75d);

			// Höhe der Projektzeilen
			for (index = ersteZeile + 11; index <= (lastContentRow + 1); ++index) {
				// Runs from the first day row to the totals row in the 1-based numbering of these
				// height calls, e.g. ersteZeile 0 and totals row 40 give rows 11 to 41.
				exportToExcelMaker.setCellHoehe(sheet, index, index, 18.0d);
			}

			// Border
			exportToExcelMaker.setBorderOnZellen(sheet, 0, ersteZeile + 8, 8, lastContentRow, 2);
			// Rows 8 and 9 of the block are the two table-header rows. Row lastContentRow is the totals
			// row.
			exportToExcelMaker.setBorderOnZellen(sheet, 0, ersteZeile + 8, 8, ersteZeile + 9, 3);
			// The outline from the first header row to the totals row is drawn first with border
			// style 2. The header rows and the totals row are then redrawn with style 3.
			exportToExcelMaker.setBorderOnZellen(sheet, 0, lastContentRow, 8, lastContentRow, 3);
			// Draws a box around the "Week n" cell, merged over columns 0–1, two rows below the
			// totals row.
			exportToExcelMaker.setBorderOnZellen(sheet, 0, lastContentRow + 2, 1, lastContentRow + 2, 2);

			// Rahmen um jeden Tagesblock
			// insertWorkingTimes records seven days for each person.
			for (int i = 7 * person; i < 7 * (person + 1); ++i) {
				// Each day is framed from its first row to the row before the next day's first
				// row, so its extra and leftover project rows fall inside the frame.
				if ((i + 1) < 7 * (person + 1)) {
					exportToExcelMaker.setBorderOnZellenAußen(sheet, 0,
							zeilennummerNeureTagList.get(i),
							8,
							zeilennummerNeureTagList.get(i + 1) - 1,
							3);
				}
				else {
					// Sunday has no following day, so its frame ends at the row before the totals
					// row.
					exportToExcelMaker.setBorderOnZellenAußen(sheet, 0,
							zeilennummerNeureTagList.get(i),
							8,
							lastContentRow - 1,
							3);
				}
			}

			// Rows 3 and 4 of the block, columns 7–8, hold the name and company values. Row 6, column 2,
			// holds the week-ending date.
			exportToExcelMaker.setBorderOnZellenBottom(sheet, 7, ersteZeile + 3, 8, ersteZeile + 3, 2);
			exportToExcelMaker.setBorderOnZellenBottom(sheet, 7, ersteZeile + 4, 8, ersteZeile + 4, 2);

			exportToExcelMaker.setBorderOnZellenBottom(sheet, 2, ersteZeile + 6, 2, ersteZeile + 6, 2);
			// employee
			exportToExcelMaker.setBorderOnZellenBottom(sheet, 2, lastContentRow + 3, 2, lastContentRow + 3, 2);
			// The rows at lastContentRow+3 and +6 hold the creation dates. Bottom borders under
			// column C and under the merged columns 4–8 form the lines above the "Date" and
			// signature captions.
			exportToExcelMaker.setBorderOnZellenBottom(sheet, 4, lastContentRow + 3, 8, lastContentRow + 3, 2);
			// group leader
			exportToExcelMaker.setBorderOnZellenBottom(sheet, 2, lastContentRow + 6, 2, lastContentRow + 6, 2);
			exportToExcelMaker.setBorderOnZellenBottom(sheet, 4, lastContentRow + 6, 8, lastContentRow + 6, 2);
		}


		// Save stores the widths, heights and borders in the file Excel opened; then Excel is made
		// visible with the workbook open.
		Dispatch.call(work, "Save");
		excel.setProperty("Visible", new Variant(true));

		exportToExcelMaker.releaseExcel();
	}
}
