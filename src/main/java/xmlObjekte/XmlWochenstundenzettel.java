package xmlObjekte;

import java.util.List;

/**
 * One project's bookings on a day.
 */
public class XmlWochenstundenzettel {
	private final List<XmlProject> xmlParentProjectList;
	private final List<XmlStundenbuchung> xmlStundenbuchung;

	public XmlWochenstundenzettel(final List<XmlProject> xmlParentProjectList,
			final List<XmlStundenbuchung> xmlStundenbuchung) {
		this.xmlParentProjectList = xmlParentProjectList;
		this.xmlStundenbuchung = xmlStundenbuchung;
	}

	/**
	 * The project's path, the root first and the booked project last.
	 */
	public List<XmlProject> getXmlParentProjectList() {
		return xmlParentProjectList;
	}

	public List<XmlStundenbuchung> getXmlStundenbuchung() {
		return xmlStundenbuchung;
	}
}
