/*
 * Drives the console's JSP tags as a container would. tag() finds the tag's class in
 * WEB-INF/console.tld, creates it, hands it the page, and calls one setter per attribute, chosen
 * by setter() from the value's runtime type. render() runs doStartTag and doEndTag and returns all
 * the text written to the page so far. Tests check chooser and tabbedDialog markup, with and
 * without an IE agent. shift() runs the chooser's own script under node to check how shiftSelected
 * moves options. Each test assigns the page field before it calls tag().
 */
package weblogic.management.console.tags;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;

import javax.servlet.jsp.tagext.Tag;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.springframework.mock.web.MockPageContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import weblogic.management.console.MBeans;
import weblogic.management.console.OrderedMap;
import weblogic.management.console.PageHelper;
import weblogic.management.console.Pages;

/**
 * The tags as the container calls them through WEB-INF/console.tld, on the shipped domain.
 */
public class TagsTest {
	/**
	 * The agent that PreferencesTest shows as supported IE, with image onclick handlers and no
	 * javascript: links.
	 */
	private static final String IE = "Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0)";

	/**
	 * Handed to every tag tag() makes, and read by render(), so it must be assigned first.
	 */
	private MockPageContext page;

	/**
	 * The tag that console.tld names, each attribute set as the page the container writes does:
	 * a call of its setter that the compiler picks by the value's type.
	 */
	private Tag tag(String name, Object... attributes) throws Exception {
		// The TLD is parsed again on every call and found through the basedir property.
		NodeList tags = DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new File(System.getProperty("basedir"), "src/main/webapp/WEB-INF/console.tld")).getElementsByTagName("tag");
		for (int i = 0; i < tags.getLength(); i++) {
			Element e = (Element)tags.item(i);
			// item(0) is the first <name> in document order, which is the tag's own name because a
			// TLD lists it before the tag's attributes.
			if (!e.getElementsByTagName("name").item(0).getTextContent().equals(name)) continue;
			Class tagClass = Class.forName(e.getElementsByTagName("tag-class").item(0).getTextContent());
			Tag tag = (Tag)tagClass.newInstance();
			tag.setPageContext(page);
			for (int a = 0; a < attributes.length; a += 2) {
				// Attributes come as name/value pairs. The check is only a substring search over
				// all the text of the tag element.
				assertTrue(attributes[a] + " is declared", e.getTextContent().indexOf((String)attributes[a]) != -1);
				setter(tagClass, (String)attributes[a], attributes[a + 1]).invoke(tag, attributes[a + 1]);
			}
			return tag;
		}
		throw new AssertionError("no tag " + name);
	}

	/**
	 * Among public one-argument setters named "set" plus the attribute, ignoring case, it keeps
	 * those whose parameter accepts the value. A later candidate replaces the current best only if
	 * the best's type is a supertype of the candidate's. So for "a2", setSelected(String) beats
	 * setSelected(Object), whatever order getMethods returns them in.
	 */
	private static Method setter(Class tagClass, String attribute, Object value) {
		Method best = null;
		Method[] methods = tagClass.getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (!methods[i].getName().equalsIgnoreCase("set" + attribute) || methods[i].getParameterTypes().length != 1) continue;
			Class type = methods[i].getParameterTypes()[0];
			// A new one-element primitive array read through Array.get comes back boxed, which
			// turns int into Integer. This lets an autoboxed 2 match setRows(int).
			Class boxed = type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0).getClass() : type;
			if (boxed.isInstance(value) && (best == null || best.getParameterTypes()[0].isAssignableFrom(type))) best = methods[i];
		}
		return best;
	}

	private String render(Tag tag) throws Exception {
		// A chooser returns SKIP_BODY and the other tags return EVAL_BODY_INCLUDE. No body is ever
		// run; only start and end are called.
		assertEquals(tag instanceof ChooserTag ? Tag.SKIP_BODY : Tag.EVAL_BODY_INCLUDE, tag.doStartTag());
		assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
		return Pages.text(page);
	}

	@Test
	public void chooserOfMBeans() throws Exception {
		page = Pages.page("/panels/mbean/Server.jsp", null);
		Collection pools = MBeans.getMBeansByType("JDBCConnectionPool", "mydomain");
		Collection chosen = Arrays.asList(MBeans.getMBean("mydomain:Name=pool1,Type=JDBCConnectionPool"));
		// Both pools are available and pool1 is chosen, so the available list shows only pool2.
		// The hidden field holds each chosen value followed by a newline.
		String text = render(tag("chooser", "name", "pools", "form", "f", "available", pools, "chosen", chosen, "onchange", "changed();", "ordered", true));
		assertTrue(text.startsWith("\n\n<script>\n\nfunction cloneOption(option) {"));
		assertTrue(text.indexOf("<select name='available_pools' onchange='selectionChanged(document.forms[\"f\"].elements[\"available_pools\"],"
			+ "document.forms[\"f\"].elements[\"chosen_pools\"]); ' size='4'  style='width:100%;' width='100%' multiple='true' > "
			+ "<option value='mydomain:Name=pool2,Type=JDBCConnectionPool'>pool2</option></select>") != -1);
		assertTrue(text.indexOf("<option value='mydomain:Name=pool1,Type=JDBCConnectionPool'>pool1</option></select>"
			+ "<input type='hidden' name='pools' value='mydomain:Name=pool1,Type=JDBCConnectionPool\n'>") != -1);
		assertTrue(text.indexOf("<a href='javascript:moveSelected(document.forms[\"f\"].elements[\"available_pools\"],document.forms[\"f\"].elements[\"chosen_pools\"]); "
			+ "updateHiddenChooserField(document.forms[\"f\"].elements[\"chosen_pools\"],document.forms[\"f\"].elements[\"pools\"]); changed();'>"
			+ "<img border='0' src='/console/images/chooser_orange/arrowRight_disabled.gif'") != -1);
		// With nothing selected yet, the arrow images are the disabled ones.
		assertTrue(text.indexOf("src='/console/images/chooser_orange/arrowUp_disabled.gif' name='shiftup_chosen_pools'") != -1);
		assertTrue(text.indexOf("shiftSelected(document.forms[\"f\"].elements[\"chosen_pools\"],1)") != -1);

		// The script is written for the first chooser of a request only.
		String before = Pages.text(page);
		render(tag("chooser", "name", "more", "form", "f", "available", pools));
		// Only the text written after the first chooser is searched.
		assertEquals(-1, Pages.text(page).substring(before.length()).indexOf("<script>"));
	}

	@Test
	public void chooserOfIndexesInInternetExplorer() throws Exception {
		page = Pages.page("/panels/mbean/Server.jsp", null);
		Pages.request(page).addHeader("User-Agent", IE);
		OrderedMap available = new OrderedMap();
		available.put("Beta", "1");
		available.put("Alpha", "0");
		// Options are chosen by value, not by position: {0} picks Alpha, whose value is "0",
		// although Alpha comes second in insertion order.
		String text = render(tag("chooser", "name", "n", "form", "f", "imagespath", "/img", "rows", 2, "width", "50%", "available", available, "chosen", new int[] { 0 }));
		// For IE the chooser is framed in a bordered, grey table, and images come from the given
		// imagespath.
		assertTrue(text.indexOf("<table width='50%' border='1' cellpadding='0' cellspacing='8' bgcolor='#DDDDDD'>") != -1);
		assertTrue(text.indexOf("size='2'  style='width:100%;' width='100%' multiple='true' > <option value='1'>Beta</option></select>") != -1);
		assertTrue(text.indexOf("multiple='true' > <option value='0'>Alpha</option></select><input type='hidden' name='n' value='0\n'>") != -1);
		// For IE the arrows use onmousedown and onclick handlers instead of the javascript: links
		// of the first test.
		assertTrue(text.indexOf("<img border='0' src='/img/arrowRight_disabled.gif' onmousedown=") != -1);
		assertTrue(text.indexOf(" onclick='moveSelected(document.forms[\"f\"].elements[\"available_n\"]") != -1);
	}

	/**
	 * The chooser's own script, run by node on a chosen list (* marks the selected options) that
	 * is moved one step.
	 */
	private String shift(String[] options, int howFar) throws Exception {
		page = Pages.page("/panels/mbean/Server.jsp", null);
		// A chooser with nothing available is drawn only for its script; 8 is the length of
		// "<script>".
		String text = render(tag("chooser", "name", "n", "form", "f", "available", new String[0]));
		String script = text.substring(text.indexOf("<script>") + 8, text.indexOf("</script>"));
		StringBuilder list = new StringBuilder();
		for (int i = 0; i < options.length; i++) list.append(",'").append(options[i]).append("'");
		// node must be on the PATH. Option is defined because the script builds options as a
		// browser would. Options are plain objects, and a '*' in a value marks it selected and
		// stays visible in the printed order.
		Process node = new ProcessBuilder("node", "-e", "function Option(text, value) { this.text = text; this.value = value; }\n" + script
			+ "\nvar chosen = { options: [" + list.substring(1) + "].map(function(v) { var o = new Option(v, v); o.selected = v.indexOf('*') != -1; return o; }) };"
			+ "\nshiftSelected(chosen, " + howFar + ");\nconsole.log(chosen.options.map(function(o) { return o.value; }).join(','));").start();
		return new java.util.Scanner(node.getInputStream(), "UTF-8").nextLine();
	}

	@Test
	public void selectedOptionsAtAnEndKeepTheirOrder() throws Exception {
		// Selected options already at the moving end stay put: kiwi* and apple* moving down, fig*
		// and pear* moving up. Moving up a single kiwi* swaps it with pear.
		assertEquals("fig,pear,kiwi*,apple*", shift(new String[] { "fig", "pear", "kiwi*", "apple*" }, 1));
		assertEquals("fig*,pear*,kiwi,apple", shift(new String[] { "fig*", "pear*", "kiwi", "apple" }, -1));
		assertEquals("fig,kiwi*,pear,apple", shift(new String[] { "fig", "pear", "kiwi*", "apple" }, -1));
	}

	@Test
	public void tabsWithSubTabs() throws Exception {
		page = Pages.page("/panels/mbean/Server.jsp", "mbean=x&tab=a2");
		String[][] tabs = { { "a", "a1", "a2" }, { "b" } };
		String[][] labels = { { "A", "A1", "A2" }, { "B" } };
		// "a2" is a sub-tab of "a", so master A is drawn selected and A2 as the selected sub-tab.
		String text = render(tag("tabbedDialog", "tabs", tabs, "labels", labels, "selected", "a2", "imagesPath", "/img", "foreTabColor", "#111111"));
		assertTrue(text.indexOf("<td nowrap bgcolor='#111111' ><span class='tab-selected'>A</span></td>") != -1);
		// The link to tab B keeps the other parameters and replaces tab; both parameter orders are
		// accepted, and '&' is written as "&amp;".
		assertTrue(text.indexOf("<a href='javascript:{ window.location.replace(\"/console/panels/mbean/Server.jsp?mbean=x&amp;tab=b\"); }' ><span class='tab'>B</span></a>") != -1
			|| text.indexOf("window.location.replace(\"/console/panels/mbean/Server.jsp?tab=b&amp;mbean=x\")") != -1);
		assertTrue(text.indexOf("<span class='subtab'>A1</span>") != -1);
		assertTrue(text.indexOf("<span class='subtab-selected'>A2</span>") != -1);
		assertTrue(text.indexOf("<img src='/img/tabLeftSelected.gif' width='18' height='24' align='top'>") != -1);
		assertTrue(text.endsWith("<td valign='bottom' align='right' bgcolor='#111111'><img src='/img/tabLowerRight.gif' width='4' height='4' ></td></tr></table>"));

		// A quote in the address, percent-encoded or as an entity, stays escaped in the attribute
		// and in the javascript: address, which is percent-decoded before it runs.
		page = Pages.page("/panels/mbean/Server.jsp", "note=a%22b");
		Pages.request(page).setRequestURI("/console/panels/mbean/Server.jsp;v=&quot;");
		text = render(tag("tabbedDialog", "tabs", tabs, "selected", "a2"));
		// "a%22b" becomes "a%2522b" because its '%' is encoded again, so percent-decoding the
		// javascript: address gives back "a%22b".
		assertTrue(text.indexOf("replace(\"/console/panels/mbean/Server.jsp;v=&amp;quot;?note=a%2522b&amp;tab=b\")") != -1);
	}

	@Test
	public void tabSelectionAndClicks() throws Exception {
		page = Pages.page("/panels/mbean/Server.jsp", null);
		Pages.request(page).addHeader("User-Agent", IE);
		String[][] tabs = { { "Server.tab.general" }, { "Server.tab.deployments", "x" } };
		PageHelper helper = new PageHelper(page);
		// The tab names are catalog keys that the helper's catalog turns into "General" and
		// "Deployments". "nosuch" matches no tab, so the first tab is drawn selected.
		String text = render(tag("tabbedDialog", "tabs", tabs, "catalog", helper.getCatalog(), "selected", "nosuch",
			"switchcheck", "ok()", "queryString", "q=1", "paramName", "view"));
		assertTrue(text.indexOf("<span class='tab-selected'>General</span>") != -1);
		// A master tab with sub-tabs opens its first sub-tab.
		assertTrue(text.indexOf("<td nowrap bgcolor='#FF1122' onclick='if (ok()){ window.location.replace(\"/console/panels/mbean/Server.jsp?") != -1);
		// paramName "view" replaces the tab parameter, and the given queryString "q=1" is kept in
		// the address.
		assertTrue(text.indexOf("view=x") != -1 && text.indexOf("q=1") != -1);
		assertTrue(text.indexOf("' ><span class='tab'>Deployments</span></td>") != -1);
		// The selected General tab has no sub-tabs, so no sub-tab row is drawn.
		assertEquals(-1, text.indexOf("subtab"));
	}
}
