/*
 * Parses a weekly time sheet export with DOM, all in the constructor, and keeps the result for
 * reading only. Root attributes give the period, the creation date and the parameter, and
 * translation elements fill a key-to-text map. Person elements become a tree: each XmlPerson holds
 * its days (XmlZeiten), and each day holds its come and go bookings and its project bookings. The
 * static helpers list, text and zahl do all the element walking and attribute reading for the
 * factory methods. A missing file, malformed XML or an unreadable date throws from the
 * constructor, so no half-filled reader exists.
 */
package excel.wochenstundenzettel;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import xmlObjekte.XmlPerson;
import xmlObjekte.XmlProject;
import xmlObjekte.XmlStundenbuchung;
import xmlObjekte.XmlTageszeitbuchung;
import xmlObjekte.XmlWochenstundenzettel;
import xmlObjekte.XmlZeitbuchung;
import xmlObjekte.XmlZeiten;

/**
 * Reads the weekly time sheet export: one element for each class of xmlObjekte, named without
 * "Xml", and one attribute for each of its getters; dates as yyyy-MM-dd, hours with a dot.
 */
public class XmlToObjectsWochenstundenzettel implements Iterable<XmlPerson> {
	private final Date fromDate;
	private final Date toDate;
	private final Date erstellungsdatum;
	private final String parameter;
	/**
	 * Filled once in the constructor; if a key appears twice, the later translation element
	 * overwrites the earlier one.
	 */
	private final Map<String, String> translationMap = new HashMap<String, String>();
	/**
	 * Persons in document order; iterator() hands them out in that order.
	 */
	private final List<XmlPerson> xmlPersonList;

	public XmlToObjectsWochenstundenzettel(final String dateiName) throws Exception {
		final Element export = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dateiName))
				.getDocumentElement();
		final DateFormat datumFormat = new SimpleDateFormat("yyyy-MM-dd");
		// SimpleDateFormat.parse throws ParseException when the attribute cannot be read as
		// yyyy-MM-dd, which aborts construction.
		fromDate = datumFormat.parse(export.getAttribute("fromDate"));
		toDate = datumFormat.parse(export.getAttribute("toDate"));
		erstellungsdatum = datumFormat.parse(export.getAttribute("erstellungsdatum"));
		parameter = export.getAttribute("parameter");
		// Function.identity() makes list return the raw elements, whose key attribute and text are
		// read here.
		for (final Element translation : list(export, "translation", Function.identity())) {
			translationMap.put(translation.getAttribute("key"), translation.getTextContent());
		}
		xmlPersonList = list(export, "person", XmlToObjectsWochenstundenzettel::person);
	}

	public Date getFromDate() {
		return fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public Date getErstellungsdatum() {
		return erstellungsdatum;
	}

	public String getParameter() {
		return parameter;
	}

	/**
	 * The text that the file holds for the key, or the key itself where it holds none.
	 */
	public String getTranslation(final String key) {
		// getOrDefault gives the key back unchanged: getTranslation("Week") with no "Week" entry
		// returns "Week".
		return translationMap.getOrDefault(key, key);
	}

	@Override
	public Iterator<XmlPerson> iterator() {
		return xmlPersonList.iterator();
	}

	private static XmlPerson person(final Element element) {
		// text gives null for a missing erpLogin, which is how a person without a login reaches
		// XmlPerson.
		return new XmlPerson(text(element, "vorname"), text(element, "nachname"), text(element, "erpLogin"),
				list(element, "zeiten", XmlToObjectsWochenstundenzettel::zeiten));
	}

	private static XmlZeiten zeiten(final Element element) {
		// Holiday and illness default to null, so "absent" stays distinct from 0.0, while
		// arbeitszeit falls back to 0.0; Double.valueOf throws NumberFormatException on a value
		// such as "0,5", hence the dot rule.
		return new XmlZeiten(
				list(element, "tageszeitbuchung", XmlToObjectsWochenstundenzettel::tageszeitbuchung),
				list(element, "wochenstundenzettel", XmlToObjectsWochenstundenzettel::wochenstundenzettel),
				zahl(element, "urlaub", null),
				zahl(element, "urlaubHalberTag", null),
				zahl(element, "krankheit", null),
				zahl(element, "krankheitHalberTag", null),
				zahl(element, "arbeitszeit", 0.0d));
	}

	private static XmlTageszeitbuchung tageszeitbuchung(final Element element) {
		return new XmlTageszeitbuchung(
				list(element, "zeitbuchung", zeit -> new XmlZeitbuchung(text(zeit, "kommtZeit"), text(zeit, "gehtZeit"))),
				zahl(element, "manuelleBuchung", 0.0d));
	}

	private static XmlWochenstundenzettel wochenstundenzettel(final Element element) {
		// Integer.parseInt throws NumberFormatException on a missing or non-integer
		// gebuchteMinuten, so every stundenbuchung must carry whole minutes.
		return new XmlWochenstundenzettel(
				list(element, "project", project -> new XmlProject(text(project, "name"), text(project, "nummer"))),
				list(element, "stundenbuchung",
						buchung -> new XmlStundenbuchung(Integer.parseInt(buchung.getAttribute("gebuchteMinuten")))));
	}

	/**
	 * The elements of that name below the parent, each made into an object. Every name stands at
	 * one level only, so these are the parent's children.
	 */
	private static <T> List<T> list(final Element parent, final String name, final Function<Element, T> objekt) {
		// getElementsByTagName searches all descendants in document order, not only direct
		// children, so the result holds only the parent's own elements as long as each name stands
		// at one level.
		final NodeList nodeList = parent.getElementsByTagName(name);
		final List<T> list = new ArrayList<T>();
		for (int index = 0; index < nodeList.getLength(); ++index) {
			// The cast holds because a tag-name match is always an Element.
			list.add(objekt.apply((Element) nodeList.item(index)));
		}
		return list;
	}

	private static String text(final Element element, final String name) {
		// Unlike getAttribute, which gives an empty string for a missing attribute, this yields
		// null.
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	private static Double zahl(final Element element, final String name, final Double standard) {
		// Example: urlaub="0.5" gives 0.5; with no urlaub attribute the given standard is
		// returned, here null or 0.0.
		return element.hasAttribute(name) ? Double.valueOf(element.getAttribute(name)) : standard;
	}
}
