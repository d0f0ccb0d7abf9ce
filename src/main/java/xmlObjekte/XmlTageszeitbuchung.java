/*
 * One day's come and go bookings, in document order, together with the manually booked hours; the
 * list is kept as passed in.
 */
package xmlObjekte;

import java.util.List;

public class XmlTageszeitbuchung {
	private final List<XmlZeitbuchung> xmlZeitbuchung;
	/**
	 * A primitive double is enough because the reader already supplies 0.0 when manuelleBuchung is
	 * missing.
	 */
	private final double manuelleBuchung;

	public XmlTageszeitbuchung(final List<XmlZeitbuchung> xmlZeitbuchung, final double manuelleBuchung) {
		this.xmlZeitbuchung = xmlZeitbuchung;
		this.manuelleBuchung = manuelleBuchung;
	}

	public List<XmlZeitbuchung> getXmlZeitbuchung() {
		return xmlZeitbuchung;
	}

	/**
	 * Manually booked hours, 0 where none.
	 */
	public double getManuelleBuchung() {
		return manuelleBuchung;
	}
}
