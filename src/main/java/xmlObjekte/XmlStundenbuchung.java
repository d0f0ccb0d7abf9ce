/*
 * One hour booking in whole minutes; 90 minutes make 1.5 hours.
 */
package xmlObjekte;

public class XmlStundenbuchung {
	private final int gebuchteMinuten;

	public XmlStundenbuchung(final int gebuchteMinuten) {
		this.gebuchteMinuten = gebuchteMinuten;
	}

	public int getGebuchteMinuten() {
		return gebuchteMinuten;
	}
}
