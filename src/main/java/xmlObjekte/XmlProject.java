/*
 * One project in a booking's project path, with name and number taken from XML attributes; either
 * one is null when its attribute is absent.
 */
package xmlObjekte;

public class XmlProject {
	private final String name;
	private final String nummer;

	public XmlProject(final String name, final String nummer) {
		this.name = name;
		this.nummer = nummer;
	}

	public String getName() {
		return name;
	}

	public String getNummer() {
		return nummer;
	}
}
