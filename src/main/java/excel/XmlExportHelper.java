package excel;

public class XmlExportHelper {
	private static final XmlExportHelper instance = new XmlExportHelper();

	private XmlExportHelper() {
	}

	public static XmlExportHelper getInstance() {
		return instance;
	}

	/**
	 * The same path, with the .xml ending replaced by .xls.
	 */
	public String convertXmlFilenameToExcelFilename(final String xmlDateiName) {
		return xmlDateiName.replaceFirst("\\.xml$", ".xls");
	}
}
