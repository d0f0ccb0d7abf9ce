package xmlObjekte;

/**
 * One come and go booking, as time text such as "08:00" or "17:30*".
 */
public class XmlZeitbuchung {
	private final String kommtZeit;
	private final String gehtZeit;

	public XmlZeitbuchung(final String kommtZeit, final String gehtZeit) {
		this.kommtZeit = kommtZeit;
		this.gehtZeit = gehtZeit;
	}

	public String getKommtZeit() {
		return kommtZeit;
	}

	public String getGehtZeit() {
		return gehtZeit;
	}
}
