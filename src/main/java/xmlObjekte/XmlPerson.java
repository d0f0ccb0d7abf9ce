/*
 * Holds one person of the weekly export as built by the reader: first and last name, the ERP login
 * and that person's days; the day list is stored as passed in, without a copy.
 */
package xmlObjekte;

import java.util.List;

public class XmlPerson {
	private final String vorname;
	private final String nachname;
	private final String erpLogin;
	/**
	 * Shared with the reader's list; a change made through the getter shows in this person.
	 */
	private final List<XmlZeiten> xmlZeitenList;

	public XmlPerson(final String vorname, final String nachname, final String erpLogin,
			final List<XmlZeiten> xmlZeitenList) {
		this.vorname = vorname;
		this.nachname = nachname;
		this.erpLogin = erpLogin;
		this.xmlZeitenList = xmlZeitenList;
	}

	public String getVorname() {
		return vorname;
	}

	public String getNachname() {
		return nachname;
	}

	/**
	 * null where the person has none.
	 */
	public String getErpLogin() {
		return erpLogin;
	}

	/**
	 * The days Monday to Sunday.
	 */
	public List<XmlZeiten> getXmlZeitenList() {
		return xmlZeitenList;
	}
}
