/*
 * Drives DialogPageHelper against mock JSP pages for the Server panel and compares the HTML it
 * prints with exact strings, so any change in the helper's spacing, quoting or attribute order
 * breaks these tests. Other cases pass query strings to check how posted dirty fields, the
 * requested tab and the create and clone buttons are read, and run create, clone, commit and load
 * on the copied domain. Failures of those calls return null or false and become alerts, which
 * printAlerts writes out. The domain copy is made once for the class, so MBeans created in one
 * test remain for the others.
 */
package weblogic.management.console;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockPageContext;

import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.ApplicationMBean;
import weblogic.management.configuration.ConfigurationMBean;
import weblogic.management.configuration.ServerMBean;

/**
 * Dialog pages, on a copy of the shipped domain.
 */
public class DialogPageHelperTest {
	/**
	 * Replaced on every call of helper, so Pages.text(page) reads what the most recent helper
	 * printed.
	 */
	private MockPageContext page;

	@BeforeClass
	public static void copyDomain() throws Exception {
		// Runs once for the whole class, not before each test.
		Pages.copyDomains();
	}

	private DialogPageHelper helper(String query) throws Exception {
		page = Pages.page("/panels/mbean/Server.jsp", query);
		// The second argument is the MBean type the helper works on. The one-argument constructor,
		// used for the tab test, takes only the page.
		return new DialogPageHelper(page, "Server");
	}

	@Test
	public void formControls() throws Exception {
		DialogPageHelper helper = helper(null);
		// False before anything is printed, and true after the text field and dirty field below.
		assertFalse(helper.isApplyButtonNeeded());
		helper.printControlLabel("ListenPort");
		// The arguments are, in order: type, attribute, size, value, tab index, maxlength,
		// onfocus, onblur and units. The expected HTML shows the value's quote escaped as &#39;
		// and setDirty appended to the onfocus script.
		helper.printTextField("text", "ListenAddress", "30", "a'b", "2", "256", "f()", "b()", "bytes");
		helper.printHiddenDirtyField("ListenAddress", true);
		assertTrue(helper.isApplyButtonNeeded());
		// The label's help link uses the attribute name in lower case as its anchor and opens in
		// the _help window.
		assertEquals("<a href='/console/help/en/server.html#listenport' class='dialog-label' target='_help' onclick='window.open(\"\",\"_help\").focus();return true;' "
			+ "title='Click for help on this attribute.'>Listen Port:</a>"
			+ "<td align='left'  nowrap><input type='text' name='control_ListenAddress' size='30' value='a&#39;b' tabindex='2' maxlength='256' "
			+ "onfocus='f(); setDirty(\"ListenAddress\",true);' onblur='b()' ></input>&nbsp;<span class='dialog-units'>bytes</span></td>"
			+ "<td><input type='hidden' name='dirty_ListenAddress' value='true' ></td>", Pages.text(page));
	}

	@Test
	public void dropdownsSelectTheCurrentValue() throws Exception {
		DialogPageHelper helper = helper(null);
		Collection clusters = MBeans.getMBeansByType("Cluster", "mydomain");
		// This call passes true and valid.none and gets an empty (none) option first; the map call
		// below passes false and null and gets none. MBean options show the name, carry the object
		// name as value, and the current one is marked selected.
		helper.printDropdown("Cluster", clusters, clusters.iterator().next(), "4", null, "c()", null, true, "valid.none");
		OrderedMap map = new OrderedMap();
		map.put("Low", Integer.valueOf(1));
		map.put("High", Integer.valueOf(2));
		// Map keys become the labels and values the option values, in insertion order; the current
		// value 2 selects High.
		helper.printDropdown("Level", map, 2, "1", null, "", null, false, null);
		// Prints bare options, with no select element or table cell around them.
		helper.printSelectOptions(new Object[] { "x" }, "x");
		assertEquals("<td align='left'  nowrap><select name='control_Cluster' tabindex='4' onchange='c(); setDirty(\"Cluster\",true);'>"
			+ "<option value=''>(none)</option><option value='mydomain:Name=cluster1,Type=Cluster' selected>cluster1</option></select>&nbsp;</td>"
			+ "<td align='left'  nowrap><select name='control_Level' tabindex='1' onchange='; setDirty(\"Level\",true);'><option value='1'>Low</option>"
			+ "<option value='2' selected>High</option></select>&nbsp;</td><option value='x' selected>x</option>", Pages.text(page));
	}

	@Test
	public void checkboxesTextAreasAndReadOnlyValues() throws Exception {
		DialogPageHelper helper = helper(null);
		helper.printCheckbox("Ear", true, "5", null, "b()");
		helper.printTextArea("Lines", new String[] { "a", "b" }, "20", "3", "6", "", "", null);
		// A number is shown as text followed by its units. A String array shows its elements run
		// together (ab), and null units print no units span.
		helper.printTextFieldDisabled(7L, "bytes");
		helper.printTextFieldDisabled(new String[] { "a", "b" }, null);
		// Prints the plain text n/a with no markup.
		helper.printNotAvailable();
		String text = Pages.text(page);
		assertTrue(text.startsWith("<td align='left'  nowrap ><input type='checkbox' value='true' name='control_Ear' tabindex='5' onclick='b(); setDirty(\"Ear\",true);' onblur='b()' checked ></input>&nbsp;"));
		// The textarea ends every value line with a newline, the last one included.
		assertTrue(text.indexOf("<textarea name='control_Lines' cols='20' rows='3' tabindex='6' onfocus='; setDirty(\"Lines\",true);' onblur='' >a\nb\n</textarea>") != -1);
		assertTrue(text.endsWith("<td align='left'  nowrap><span class='dialog-content'>7&nbsp;<span class='dialog-units'>bytes</span></span></td>"
			+ "<td align='left'  nowrap><span class='dialog-content'>ab&nbsp;</span></td>n/a"));
	}

	@Test
	public void tabLinksShowTheKeysText() throws Exception {
		DialogPageHelper helper = helper(null);
		// The gap is an empty row.
		helper.printTabGap();
		helper.printTabLink("Server", "u");
		// The third argument opens the link in a named window, which adds target and onclick;
		// without it the link is plain.
		helper.printTabLink("Cluster", "v", "w");
		assertEquals("<tr><td>&nbsp;</td></tr><tr><td colspan='3' align='left' nowrap><span class='dialog-content'><a href='u'>Server</a></span></td></tr>"
			+ "<tr><td colspan='3' align='left' nowrap><span class='dialog-content'><a href='v' target='w' onclick='window.open(\"\",\"w\").focus();return true;'>Cluster</a></span></td></tr>",
			Pages.text(page));
	}

	@Test
	public void postedValuesOfTheDirtyFields() throws Exception {
		// Only attributes whose dirty_ field is true count. A yields both posted values, B is not
		// dirty and yields null, and C is dirty with no control values and yields an empty array,
		// not null.
		DialogPageHelper helper = helper("dirty_A=true&control_A=1&control_A=2&dirty_B=false&control_B=3&dirty_C=true");
		assertEquals(Arrays.asList("1", "2"), Arrays.asList(helper.getPostedValuesFor("A")));
		assertNull(helper.getPostedValuesFor("B"));
		assertEquals(0, helper.getPostedValuesFor("C").length);
	}

	@Test
	public void requestedTabAndItsPreference() throws Exception {
		String[][] tabs = { { "a", "a1", "a2" }, { "b" } };
		// With no tab parameter, the second entry of the first row is chosen.
		assertEquals("a1", helper(null).getRequestedTab(tabs));
		// A requested tab that appears in the rows is taken as is.
		assertEquals("b", helper("tab=b").getRequestedTab(tabs));
		// This helper has a new request with no tab parameter but shares the previous session.
		DialogPageHelper next = new DialogPageHelper(Pages.page("/panels/mbean/Server.jsp", null));
		Pages.request(next.mPageContext).setSession(Pages.request(page).getSession());
		// It still gets b, so the chosen tab is kept in the session.
		assertEquals("b", next.getRequestedTab(tabs));
		// An unknown tab falls back to the default.
		assertEquals("a1", helper("tab=zz").getRequestedTab(tabs));
		// A row with a single entry yields that entry.
		assertEquals("x", helper(null).getRequestedTab(new String[][] { { "x" } }));
	}

	@Test
	public void newAndCloneNames() throws Exception {
		DialogPageHelper helper = helper(null);
		assertEquals("MyServer-1", helper.makeNewName("Server"));
		assertEquals("MyCluster", helper.makeNewName("Cluster"));
		assertEquals("MyDomain-1", helper.makeNewName("Domain"));
		// A clone name is CopyOf directly followed by the source's name.
		assertEquals("CopyOfmyserver", helper.makeCloneName(MBeans.getAdminServer()));
	}

	@Test
	public void createCommitsToItsParent() throws Exception {
		// A domain as mbean plus the CreateButton parameter puts the helper into create mode.
		DialogPageHelper helper = helper("mbean=" + Pages.encode(Pages.DOMAIN) + "&CreateButton=Create");
		assertTrue(helper.isCreating());
		WebLogicMBean created = helper.createMBean("web1", "Server", MBeans.makeDomainObjectName("mydomain"));
		// On success, commit returns true, the domain becomes the parent, and getUrl points at the
		// new MBean's panel with its name URL-encoded.
		assertTrue(helper.commitMBeanChanges((ConfigurationMBean)created));
		assertEquals(MBeans.getActiveDomain(), created.getParent());
		assertEquals("/console/panels/mbean/Server.jsp?mbean=" + Pages.encode("mydomain:Name=web1,Type=Server"), helper.getUrl());
		// This variant takes the domain's name instead of a parent object name.
		assertNotNull(helper.createMBeanWithoutParent("web2", "Server", "mydomain"));
	}

	@Test
	public void createAlertsATakenOrEmptyName() throws Exception {
		DialogPageHelper helper = helper("mbean=" + Pages.encode(Pages.DOMAIN) + "&CreateButton=Create");
		// Each failure returns null instead of throwing and adds an alert. An alert joins its
		// message and the cause's message with ": ", and an empty name leaves nothing after
		// "create".
		assertNull(helper.createMBean("myserver", "Server", MBeans.makeDomainObjectName("mydomain")));
		assertNull(helper.createMBean("", "Server", MBeans.makeDomainObjectName("mydomain")));
		assertNull(helper.createMBeanWithoutParent("managed1", "Server", "mydomain"));
		helper.printAlerts();
		String text = Pages.text(page);
		assertTrue(text.indexOf("<span class='alert'> A Server named myserver already exists.: An MBean named mydomain:Name=myserver,Type=Server exists<br>") != -1);
		assertTrue(text.indexOf("<span class='alert'> Could not create .: Name must not be empty.<br>") != -1);
		assertTrue(text.indexOf("<span class='alert'> A Server named managed1 already exists.") != -1);
	}

	@Test
	public void cloneLinksToTheSourcesParent() throws Exception {
		// The clone parameter together with CreateButton means a clone is being created, not that
		// the clone form is shown.
		DialogPageHelper helper = helper("mbean=" + Pages.encode("mydomain:Name=managed1,Type=Server") + "&clone&CreateButton=Create");
		assertTrue(helper.isCloning());
		assertFalse(helper.isCloneForm());
		ServerMBean copy = (ServerMBean)helper.cloneWithoutParent(MBeans.getMBean("mydomain:Name=managed1,Type=Server"), "managed3");
		assertTrue(helper.commitMBeanChanges((ConfigurationMBean)copy));
		// The copy keeps managed1's listen port.
		assertEquals(7011, copy.getListenPort());
		assertEquals(MBeans.getActiveDomain(), ((WebLogicMBean)copy).getParent());
	}

	@Test
	public void cloneAlertsATakenOrEmptyName() throws Exception {
		DialogPageHelper helper = helper("mbean=" + Pages.encode("mydomain:Name=managed1,Type=Server") + "&clone&CreateButton=Create");
		assertNull(helper.cloneWithoutParent(MBeans.getMBean("mydomain:Name=managed1,Type=Server"), "myserver"));
		// An empty name fails here too, even with a different source.
		assertNull(helper.cloneWithoutParent(MBeans.getAdminServer(), ""));
		helper.printAlerts();
		String text = Pages.text(page);
		assertTrue(text.indexOf("<span class='alert'> A Server named myserver already exists.") != -1);
		assertTrue(text.indexOf("<span class='alert'> Could not create .") != -1);
	}

	@Test
	public void commitWithoutPersistenceOrWithAFailingSave() throws Exception {
		DialogPageHelper helper = helper(null);
		// With persistence off, commit returns true.
		helper.getPreferences().setConfigurationPersistenceEnabled(false);
		assertTrue(helper.commitMBeanChanges((ConfigurationMBean)MBeans.getAdminServer()));
		helper.getPreferences().setConfigurationPersistenceEnabled(true);
		String folder = System.getProperty("console.domains");
		// With persistence on and console.domains pointing at a missing folder, the save fails,
		// commit returns false and an alert is added.
		System.setProperty("console.domains", new File(folder, "missing").getPath());
		try {
			assertFalse(helper.commitMBeanChanges((ConfigurationMBean)MBeans.getAdminServer()));
		}
		finally {
			// Restored in finally so that later saves use the real folder.
			System.setProperty("console.domains", folder);
		}
		helper.printAlerts();
		assertTrue(Pages.text(page).startsWith("<p><span class='alert'> The changes could not be saved to the domain's configuration.: Cannot save the domain mydomain<br>"));
	}

	@Test
	public void loadApplication() throws Exception {
		DialogPageHelper helper = helper(null);
		ApplicationMBean app = (ApplicationMBean)MBeans.getMBean("app1", "Application", "mydomain");
		helper.loadApplication(app);
		helper.printAlerts();
		// With no alerts, printAlerts still prints an empty paragraph.
		assertEquals("<p></p>", Pages.text(page));
		// Once app1 is unregistered, loading it fails as an alert, and the output shows the
		// earlier empty paragraph followed by the new alert.
		MBeans.unregister((WebLogicMBean)app);
		helper.loadApplication(app);
		helper.printAlerts();
		assertTrue(Pages.text(page).startsWith("<p></p><p><span class='alert'> Could not create Application.: Cannot load app1<br>"));
	}

	@Test
	public void newAndCloneTitles() throws Exception {
		DialogPageHelper helper = helper("mbean=" + Pages.encode(Pages.DOMAIN));
		// With the domain as the object and no clone parameter, the title reads as creating a new
		// Server under Servers.
		helper.printWindowTitle(MBeans.getActiveDomain(), "Server", null);
		assertEquals("mydomain> Servers> Create a new Server", Pages.text(page));

		helper = helper("mbean=" + Pages.encode(Pages.MYSERVER) + "&clone");
		// With clone but no CreateButton, the helper is both a clone and the clone form.
		assertTrue(helper.isClone());
		assertTrue(helper.isCloneForm());
		helper.printWindowTitle(MBeans.getAdminServer().getObjectName(), "Server", null);
		assertTrue(Pages.text(page).endsWith("> Clone of myserver"));

		helper = helper(null);
		helper.printHeaderTitle(MBeans.getAdminServer(), "Server", MBeans.getActiveDomain());
		// Once the tags are stripped, only the domain's name remains.
		assertEquals("mydomain", Pages.text(page).replaceAll("<[^>]*>", ""));
	}

	@Test
	public void pathsToNameValuePairs() throws Exception {
		// Each path becomes a pair of its part after the last platform separator and the full
		// path; a path without a separator gives itself twice.
		String[][] pairs = helper(null).paths2NameValuePairs(new String[] { "root" + File.separator + "a.war", "b.war" });
		assertEquals(Arrays.asList("a.war", "root" + File.separator + "a.war"), Arrays.asList(pairs[0]));
		assertEquals(Arrays.asList("b.war", "b.war"), Arrays.asList(pairs[1]));
	}
}
