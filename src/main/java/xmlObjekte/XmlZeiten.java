/*
 * Holds one day of a person's week as read from a zeiten element: its come and go bookings, its
 * project bookings, the holiday and illness values, and the hours worked. Both lists are stored as
 * passed in. The four absence values are boxed so that a missing attribute stays null, while the
 * hours worked default to 0.0.
 */
package xmlObjekte;

import java.util.List;

/**
 * One day of a person's week. Holiday and illness are null where the day has none.
 */
public class XmlZeiten {
	private final List<XmlTageszeitbuchung> xmlTageszeitbuchungList;
	private final List<XmlWochenstundenzettel> xmlWochenstundenzettelList;
	/**
	 * A boxed Double: null means the attribute was absent. Check for null before unboxing, or the
	 * unboxing throws NullPointerException.
	 */
	private final Double urlaub;
	private final Double urlaubHalberTag;
	private final Double krankheit;
	private final Double krankheitHalberTag;
	/**
	 * A primitive, because the reader supplies 0.0 when arbeitszeit is absent.
	 */
	private final double arbeitszeit;

	/**
	 * The constructor takes no copies; null lists are not checked here, though the reader always
	 * passes lists, possibly empty ones.
	 */
	public XmlZeiten(final List<XmlTageszeitbuchung> xmlTageszeitbuchungList,
			final List<XmlWochenstundenzettel> xmlWochenstundenzettelList, final Double urlaub,
			final Double urlaubHalberTag, final Double krankheit, final Double krankheitHalberTag,
			final double arbeitszeit) {
		this.xmlTageszeitbuchungList = xmlTageszeitbuchungList;
		this.xmlWochenstundenzettelList = xmlWochenstundenzettelList;
		this.urlaub = urlaub;
		this.urlaubHalberTag = urlaubHalberTag;
		this.krankheit = krankheit;
		this.krankheitHalberTag = krankheitHalberTag;
		this.arbeitszeit = arbeitszeit;
	}

	public List<XmlTageszeitbuchung> getXmlTageszeitbuchungList() {
		return xmlTageszeitbuchungList;
	}

	public List<XmlWochenstundenzettel> getXmlWochenstundenzettelList() {
		return xmlWochenstundenzettelList;
	}

	public Double getUrlaub() {
		return urlaub;
	}

	public Double getUrlaubHalberTag() {
		return urlaubHalberTag;
	}

	public Double getKrankheit() {
		return krankheit;
	}

	public Double getKrankheitHalberTag() {
		return krankheitHalberTag;
	}

	/**
	 * The day's work hours.
	 */
	public double getArbeitszeit() {
		return arbeitszeit;
	}
}
