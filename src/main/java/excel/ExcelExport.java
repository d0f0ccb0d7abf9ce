package excel;

/**
 * Base of the Excel exports: each is made from the file name of an XML export.
 */
public abstract class ExcelExport {
	protected final String dateiName;

	public ExcelExport(final String dateiName) {
		this.dateiName = dateiName;
	}
}
