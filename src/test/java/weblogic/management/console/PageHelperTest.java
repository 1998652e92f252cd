/*
 * Exercises PageHelper on mock console pages backed by the domain's MBeans. The tests cover how
 * its constructor picks a catalog and locale and reads session switches, how it builds URLs, links
 * and breadcrumb titles, how it parses request parameters and query strings, and how it writes
 * alerts, debug output and localized values. Each test gets a helper through helper(query), which
 * stores the new page in the page field; Pages.text, Pages.request and Pages.response then inspect
 * that latest page. Tests that change JVM-wide state (the default locale, the console.server
 * property, System.out) restore it in finally blocks.
 */
package weblogic.management.console;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.management.Attribute;
import javax.management.InstanceNotFoundException;
import javax.management.MalformedObjectNameException;
import javax.naming.Context;

import org.junit.Test;
import org.springframework.mock.web.MockPageContext;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.Acl;
import weblogic.management.configuration.DeploymentMBean;
import weblogic.management.configuration.Group;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.WebAppComponentMBean;
import weblogic.management.runtime.JTATransactionStatisticsRuntimeMBean;

/**
 * The page helper on a mock page of the console, on the shipped domain.
 */
public class PageHelperTest {
	/**
	 * Web app component whose Parent key holds a quoted Application name;
	 * getContextMBeanName("Application") reads that key.
	 */
	private static final String SHOP = "mydomain:Name=shop,Type=WebAppComponent,Parent=\"mydomain:Name=app1,Type=Application\"";
	/**
	 * Realm name used for the realm titles and for the refresh operation link.
	 */
	private static final String REALM = "mydomain:Name=myrealm,Type=Realm";

	/**
	 * Set by every helper(...) call; tests that build a PageHelper themselves assign it first, so
	 * they can set session attributes or locales before the constructor reads them.
	 */
	private MockPageContext page;

	/**
	 * The page path has no /console prefix, yet every URL the helper returns starts with /console.
	 */
	private PageHelper helper(String query) throws Exception {
		page = Pages.page("/panels/mbean/Server.jsp", query);
		return new PageHelper(page);
	}

	private static WebLogicObjectName name(String s) throws MalformedObjectNameException {
		return new WebLogicObjectName(s);
	}

	/**
	 * Gives "?mbean=" plus the encoded name, the suffix most expected URLs end with.
	 */
	private static String mbean(String objectName) throws Exception {
		return "?mbean=" + Pages.encode(objectName);
	}

	// Page set-up

	@Test
	public void catalogFromTheLanguagePreference() throws Exception {
		page = Pages.page("/panels/mbean/Server.jsp", null);
		// The language session attribute picks the catalog by its name, and the locale reported
		// for it is plain en.
		Pages.request(page).getSession().setAttribute("weblogic_console_language", "English");
		PageHelper helper = new PageHelper(page);
		assertEquals("English", helper.getCatalog().getName());
		assertEquals(new Locale("en"), helper.getLocale());
	}

	@Test
	public void catalogFromTheFirstBrowserLocaleThatHasOne() throws Exception {
		page = Pages.page("/panels/mbean/Server.jsp", null);
		// French comes first but yields no catalog, so the helper takes the next preferred locale,
		// US.
		Pages.request(page).setPreferredLocales(Arrays.asList(Locale.FRENCH, Locale.US));
		assertEquals(Locale.US, new PageHelper(page).getLocale());
	}

	@Test
	public void catalogFromTheServerLocaleThenEnglish() throws Exception {
		// The default locale is JVM-wide, so it is saved here and restored in finally.
		Locale server = Locale.getDefault();
		try {
			Locale.setDefault(Locale.UK);
			page = Pages.page("/panels/mbean/Server.jsp", null);
			Pages.request(page).setPreferredLocales(Arrays.asList(Locale.FRENCH));
			// When no browser locale has a catalog, the server's default locale is used if it has
			// one (UK here).
			assertEquals(Locale.UK, new PageHelper(page).getLocale());

			Locale.setDefault(Locale.GERMAN);
			page = Pages.page("/panels/mbean/Server.jsp", null);
			Pages.request(page).setPreferredLocales(Arrays.asList(Locale.FRENCH));
			PageHelper helper = new PageHelper(page);
			// German has no catalog either, so the helper falls back to English.
			assertEquals("English", helper.getCatalog().getName());
			assertEquals(new Locale("en"), helper.getLocale());
		}
		finally {
			Locale.setDefault(server);
		}
	}

	@Test
	public void setUpReadsTheSwitchesAndKeepsTheRequest() throws Exception {
		// A query of jigglypuff=TRUE turns on the secrets preference.
		page = Pages.page("/panels/mbean/Server.jsp", "jigglypuff=TRUE");
		Pages.request(page).getSession().setAttribute("weblogic_console_htmldebugging", Boolean.TRUE);
		PageHelper helper = new PageHelper(page);
		assertTrue(helper.getPreferences().isSecretsEnabled());
		// With the HTML debugging switch set in the session, the constructor includes
		// requestInfo.jsp and writes a Request Info comment.
		assertEquals(Arrays.asList("/common/requestInfo.jsp"), Pages.response(page).getIncludedUrls());
		assertTrue(Pages.text(page).indexOf("<!--\n\nRequest Info") != -1);
		// The original query string is kept as a request attribute whose key embeds the full
		// /console page path.
		assertEquals("jigglypuff=TRUE", Pages.request(page).getAttribute("console.original./console/panels/mbean/Server.jsp.QueryString"));
	}

	// Standard head

	@Test
	public void standardHead() throws Exception {
		PageHelper helper = helper(null);
		helper.printStandardHead();
		helper.printReloadNav();
		String text = Pages.text(page);
		// On the admin server nothing redirects; only the stylesheet is included, after the
		// no-cache meta tags.
		assertNull(Pages.response(page).getRedirectedUrl());
		assertEquals(Arrays.asList("/common/stylesheet.jsp"), Pages.response(page).getIncludedUrls());
		assertTrue(text.startsWith("<meta http-equiv='Expires' content='-10'>\n<meta http-equiv='Pragma'  content='No-cache'>"));
		assertTrue(text.indexOf("<script>if (window.name == null || window.name.length == 0) {  window.name = 'wl_console_frame_") != -1);
		assertTrue(text.endsWith("applet.reload();      }    }  }</script>"));
	}

	@Test
	public void standardHeadOnAManagedServerRedirectsToTheAdminServer() throws Exception {
		// With console.server set to managed1, the standard head redirects to redirect_admin.jsp,
		// but not on redirect_admin.jsp itself; the property is global, so it is cleared in
		// finally.
		System.setProperty("console.server", "managed1");
		try {
			helper(null).printStandardHead();
			assertEquals("/console/common/redirect_admin.jsp", Pages.response(page).getRedirectedUrl());
			page = Pages.page("/common/redirect_admin.jsp", null);
			new PageHelper(page).printStandardHead();
			assertNull(Pages.response(page).getRedirectedUrl());
		}
		finally {
			System.clearProperty("console.server");
		}
	}

	// URLs and links

	@Test
	public void urls() throws Exception {
		PageHelper helper = helper(null);
		WebLogicMBean server = MBeans.getAdminServer();
		WebLogicMBean domain = MBeans.getActiveDomain();
		String s = mbean(Pages.MYSERVER);
		String d = mbean(Pages.DOMAIN);
		// A bean's page is panels/mbean/<Type>.jsp for its own name; the clone URL appends &clone,
		// and the create URL takes the parent's name with the child type's page.
		assertEquals("/console/panels/mbean/Server.jsp" + s, helper.getUrl(server));
		assertEquals("/console/panels/mbean/Server.jsp" + s + "&clone", helper.getCloneUrl(server));
		assertEquals("/console/panels/mbean/Server.jsp" + d, helper.getCreateUrl(domain, "Server"));
		// The dialog name is trimmed, so " Foo " gives Foo.jsp, and the tab goes in a tab
		// parameter.
		assertEquals("/console/panels/mbean/Foo.jsp" + s + "&tab=t", helper.getDialogUrl(server, " Foo ", "t"));
		assertEquals("/console/domain/delete_mbean.jsp" + s, helper.getDeleteUrl(server));
		assertEquals("/console/domain/operation.jsp" + s + "&method=start", helper.getOperationUrl(server.getObjectName(), "start"));
		assertEquals("/console/panels/mbean/JDBCConnectionPoolRuntimeTable.jsp" + mbean("mydomain:Name=pool1,Type=JDBCConnectionPool"),
			helper.getDeploymentInstancesUrl((DeploymentMBean)MBeans.getMBean("mydomain:Name=pool1,Type=JDBCConnectionPool")));
		// Both names become mbean parameters, the first argument's name first.
		assertEquals("/console/panels/mbean/P.jsp" + d + "&mbean=" + Pages.encode(Pages.MYSERVER), helper.getUrl(domain.getObjectName(), server.getObjectName(), "P.jsp"));
		// The deployment-descriptor URL uses the component name plus .war.
		assertEquals("/console/war/index.jsp?war=shop.war", helper.getDDUrl((WebAppComponentMBean)MBeans.getMBean(SHOP)));
		assertEquals("/console/panels/mbean/ServerTable.jsp" + d + "&view=v", helper.getTableUrl(MBeans.getActiveDomain(), "Server", "v"));
	}

	@Test
	public void urlsOfTheRealmTypes() throws Exception {
		PageHelper helper = helper(null);
		WebLogicObjectName d = MBeans.makeDomainObjectName("mydomain");
		Acl acl = new Acl() {
			public String getName() { return "acl 1"; }
		};
		Group group = new Group() {
			public String getName() { return "admins"; }
		};
		// Some types have their own pages: an ExecuteQueueRuntime opens its thread table, an Acl
		// opens its permission table, and a Group opens domain/Group.jsp with group taken from the
		// Name key.
		assertEquals("/console/panels/mbean/ExecuteThreadTable.jsp" + mbean("d:Name=q,Type=ExecuteQueueRuntime"), helper.getUrl(name("d:Name=q,Type=ExecuteQueueRuntime")));
		assertEquals("/console/panels/mbean/AclPermissionTable.jsp" + mbean("d:Name=a,Type=Acl"), helper.getUrl(name("d:Name=a,Type=Acl")));
		assertEquals("/console/domain/Group.jsp" + mbean("d:Name=g,Type=Group") + "&group=g", helper.getUrl(name("d:Name=g,Type=Group")));
		// The acl name "acl 1" is form-encoded as acl+1; the permission form adds a permission
		// parameter.
		assertEquals("/console/panels/mbean/AclPermissionTable.jsp" + mbean(Pages.DOMAIN) + "&acl=acl+1", helper.getUrl(d, acl));
		assertEquals("/console/domain/Permission.jsp" + mbean(Pages.DOMAIN) + "&acl=acl+1&permission=read", helper.getUrl(d, acl, "read"));
		assertEquals("/console/domain/Group.jsp" + mbean(Pages.DOMAIN) + "&group=admins", helper.getUrl(d, group));
	}

	@Test
	public void tableUrlRules() throws Exception {
		PageHelper helper = helper(null);
		WebLogicObjectName d = MBeans.makeDomainObjectName("mydomain");
		// Several types share a table page: LDAPRealm uses the basic realm table, JMSTopic the
		// destination table, ShutdownClass the class deployment table and JMSJDBCStore the store
		// table, while User tables live under /console/domain.
		String[][] rules = {
			{ "LDAPRealm", "/console/panels/mbean/BasicRealmTable.jsp" },
			{ "FileRealm", "/console/panels/mbean/FileRealmTable.jsp" },
			{ "CachingRealm", "/console/panels/mbean/CachingRealmTable.jsp" },
			{ "JMSTopic", "/console/panels/mbean/JMSDestinationTable.jsp" },
			{ "ShutdownClass", "/console/panels/mbean/ClassDeploymentTable.jsp" },
			{ "JMSJDBCStore", "/console/panels/mbean/JMSStoreTable.jsp" },
			{ "User", "/console/domain/UserTable.jsp" },
		};
		for (int i = 0; i < rules.length; i++) {
			assertEquals(rules[i][1] + mbean(Pages.DOMAIN), helper.getTableUrl(d, rules[i][0]));
		}
	}

	@Test
	public void linksAndImages() throws Exception {
		PageHelper helper = helper(null);
		// Empty link text gives an empty string with no anchor at all.
		assertEquals("", helper.getLink("u", ""));
		// Any target other than _blank adds an onclick that opens and focuses the window of that
		// name, and the title goes in a title attribute.
		assertEquals("<a href='u' class='c' target='w' onclick='window.open(\"\",\"w\").focus();return true;' title='t'>x</a>", helper.getLink("u", "x", "w", "c", "t"));
		assertEquals("<a href='u' target='_blank'>x</a>", helper.getLink("u", "x", "_blank"));
		assertEquals("<a href='/console/panels/mbean/Server.jsp" + mbean(Pages.MYSERVER) + "'>myserver</a>", helper.getMBeanLink(MBeans.getAdminServer()));
		assertEquals("<img border='0' src='/console/images/a.gif' >", helper.getImgTag("a.gif", null, null, null, null));
		// The alt text is written after the image with a trailing space, and the title and name go
		// on the img tag, not on the anchor.
		assertEquals("<a href='u'  target='w' onclick='window.open(\"\",\"w\").focus();return true;'><img border='0' src='/console/images/a.gif' title='t' name='n' >Alt </a>",
			helper.getImgTag("a.gif", "Alt", "u", "t", "w", "n"));
		// An int count is written as the text after the icon.
		helper.printIcon("a.gif", 3, "u", null, null);
		assertEquals("<a href='u' ><img border='0' src='/console/images/a.gif' >3 </a>", Pages.text(page));
		// The popup window always has the 500 by 420 size and option string shown here.
		assertEquals("window.open(\"u\",\"n\",\"menubar=no,toolbar=no,location=no,width=500,height=420,resizable=yes\",false); return false;", helper.getOpenWindowJavascript("u", "n"));
	}

	// Titles

	@Test
	public void titlesOfMBeans() throws Exception {
		PageHelper helper = helper(null);
		// Header titles link every step except the last, and window titles are plain text; steps
		// are joined by "> ", and the header title separator writes "> <WBR>".
		helper.printHeaderTitle(name(Pages.MYSERVER));
		helper.printHeaderTitleSeparator();
		helper.printWindowTitle(name(Pages.MYSERVER));
		assertEquals("<a href='/console/panels/mbean/Domain.jsp" + mbean(Pages.DOMAIN) + "' class='title'>mydomain</a>> "
			+ "<a href='/console/panels/mbean/ServerTable.jsp" + mbean(Pages.DOMAIN) + "' class='title'>Servers</a>> myserver> <WBR>mydomain> Servers> myserver", Pages.text(page));
	}

	@Test
	public void titleStepsByType() throws Exception {
		// Each row maps an object name to its window title: a runtime name gets its configuration
		// path, a WebServer nests under its server, and the runtime of component app1_shop shows
		// as shop under the server.
		String[][] windows = {
			{ "mydomain:Name=myserver,Type=ServerRuntime,Location=myserver", "mydomain> Servers> myserver" },
			{ "mydomain:Name=myserver,Type=WebServer,Parent=\"mydomain:Name=myserver,Type=Server\"", "mydomain> Servers> myserver> Web Servers> myserver" },
			{ SHOP, "mydomain> Web Applications> shop" },
			{ "mydomain:Name=app1_shop,Type=WebAppComponentRuntime,Location=myserver,Parent=\"mydomain:Name=myserver,Type=ServerRuntime\"",
			  "mydomain> Servers> myserver> Web Applications> shop" },
			{ "mydomain:Name=mydomain,Type=Security", "mydomain> Security" },
			{ "mydomain:Name=myrealm,Type=CachingRealm", "mydomain> Security> CachingRealm.plural> myrealm" },
		};
		for (int i = 0; i < windows.length; i++) {
			helper(null).printWindowTitle(name(windows[i][0]));
			// The object name is used as the assertion message, so a failure names its row.
			assertEquals(windows[i][0], windows[i][1], Pages.text(page));
		}
		// The two-argument form prints the group of the given type under the domain; UnixMachine
		// falls under Machines.
		helper(null).printWindowTitle(name(Pages.DOMAIN), "UnixMachine");
		assertEquals("mydomain> Machines", Pages.text(page));
	}

	@Test
	public void realmTitlesLinkTheSecurityStepInHeadersOnly() throws Exception {
		PageHelper helper = helper(null);
		// Realm titles insert a Security step between the domain and the realm steps.
		helper.printWindowTitle(name(REALM));
		helper.printWindowTitleSeparator();
		helper.printWindowTitle(name(Pages.DOMAIN), "Realm");
		assertEquals("mydomain> Security> Realms> myrealm> <WBR>mydomain> Security> Realms", Pages.text(page));
		helper = helper(null);
		helper.printHeaderTitle(name(REALM));
		// In headers the Security step links to the domain page.
		assertTrue(Pages.text(page).indexOf("<a href='/console/panels/mbean/Domain.jsp" + mbean(Pages.DOMAIN) + "' class='title'>Security</a>> ") != -1);
	}

	@Test
	public void titlesOfNamingContexts() throws Exception {
		// The context query parameter selects the naming context used for these titles.
		PageHelper helper = helper("context=JDBCConnectionPool");
		Context context = helper.getNamingContext();
		// The context step links to JNDIContext.jsp with the context parameter, and the name
		// follows after a dot.
		helper.printHeaderTitle(context, "pool1");
		helper.printHeaderTitleSeparator();
		helper.printWindowTitle(context, "pool1");
		helper.printTitleSeparator();
		// Neither of the last two calls writes a separator, so their titles run together as
		// JDBCConnectionPoolJDBCConnectionPool.
		helper.printWindowTitle(context);
		helper.printHeaderTitle(context);
		assertEquals("<a href='/console/panels/mbean/JNDIContext.jsp" + mbean(Pages.DOMAIN) + "&context=JDBCConnectionPool' class='title'>JDBCConnectionPool</a>.pool1"
			+ "> <WBR>JDBCConnectionPool.pool1> JDBCConnectionPoolJDBCConnectionPool", Pages.text(page));
	}

	// Request parameters

	@Test
	public void parameters() throws Exception {
		// In the query, True is accepted as a boolean, bad and x are not numbers, and lines and
		// ints are separated by encoded newlines.
		PageHelper helper = helper("s=x&b=True&i=12&bad=z&l=99&list=a,+b,,c&tok=a+b,c&lines=a%0A+b+%0A%0Ac&ints=1%0Ax%0A3");
		assertEquals("x", helper.getStringParam("s"));
		assertTrue(helper.getBooleanParam("b"));
		assertFalse(helper.getBooleanParam("none"));
		assertEquals(12, helper.getIntParam("i"));
		// A value that is not a number gives 0.
		assertEquals(0, helper.getIntParam("bad"));
		assertEquals(99L, helper.getLongParam("l"));
		assertTrue(helper.hasParam("s"));
		assertFalse(helper.hasParameter("none"));
		// The list splits on commas, trims each piece and drops the empty one, so "a, b,,c" gives
		// a, b, c.
		assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(helper.getArrayParam("list")));
		assertNull(helper.getListParam("none"));
		// The token array splits "a b,c" on spaces and commas into a, b, c, while the token
		// collection splits on whitespace only, into a and "b,c".
		assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(helper.getTokenArrayParam("tok")));
		assertEquals(Arrays.asList("a", "b,c"), new ArrayList(helper.getTokenCollectionParam("tok")));
		// Lines are trimmed and the blank line dropped, so "a", " b ", "", "c" gives a, b, c.
		assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(helper.getChooserParams("lines")));
		assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(helper.getStringArrayParam("lines")));
		// A missing parameter gives an empty string array, whereas getListParam gives null.
		assertEquals(0, helper.getStringArrayParam("none").length);
		int[] ints = helper.getIntArrayParam("ints");
		// The line x is not a number and becomes 0, so the result is 1, 0, 3.
		assertEquals(Arrays.asList(1, 0, 3), Arrays.asList(ints[0], ints[1], ints[2]));
	}

	@Test
	public void propertiesParameters() throws Exception {
		// The three lines are "k = v", "junk" and "e=".
		PageHelper helper = helper("props=k+%3D+v%0Ajunk%0Ae%3D");
		// Spaces around = are trimmed, so k maps to v, and e= maps to an empty string.
		assertEquals("v", helper.getPropertiesParam("props").getProperty("k"));
		assertEquals("", helper.getPropertiesParam("props").getProperty("e"));
		// to_Map counts two entries for the three lines.
		assertEquals(2, helper.to_Map("props").size());
	}

	@Test
	public void mbeanParameters() throws Exception {
		// The m parameter holds two object names separated by a newline, and empty has no value.
		PageHelper helper = helper("mbean=" + Pages.encode(SHOP) + "&m=" + Pages.encode(Pages.MYSERVER + "\nmydomain:Name=managed1,Type=Server") + "&one=" + Pages.encode(Pages.MYSERVER) + "&empty=");
		assertEquals("shop", helper.getContextMBean().getName());
		assertEquals("shop", helper.getContextMBean(WebLogicMBean.class).getName());
		// The Application name comes from the context bean's Parent key; the bean has no Server
		// key, so that lookup gives null.
		assertEquals(name("mydomain:Name=app1,Type=Application"), helper.getContextMBeanName("Application"));
		assertNull(helper.getContextMBeanName("Server"));
		assertEquals(1, helper.getContextMBeanNames().length);
		// An empty value gives a null object name rather than an exception.
		assertNull(helper.getObjectNameParam("empty"));
		assertEquals(MBeans.getAdminServer(), helper.getMBeanParam("one"));
		// The array is typed to the requested interface and keeps the names in parameter order.
		ServerMBean[] servers = (ServerMBean[])helper.getMBeanArrayParam("m", ServerMBean.class);
		assertEquals("managed1", ((WebLogicMBean)servers[1]).getName());
		assertEquals(2, helper.getMBeanCollectionParam("m").size());
		// With no mbean parameter the context name falls back to the domain, while the names array
		// is null.
		assertEquals(name(Pages.DOMAIN), helper(null).getContextMBeanName());
		assertNull(helper(null).getContextMBeanNames());
	}

	@Test
	public void contextMBeanOfAnotherTypeOrABadName() throws Exception {
		try {
			helper("mbean=" + Pages.encode(SHOP)).getContextMBean(ServerMBean.class);
			fail();
		}
		catch (ParameterException x) {
			// A bean of the wrong type fails with a message naming the object name and the
			// required interface.
			assertEquals("Error - the MBean specified in request [" + SHOP + "] is not a weblogic.management.configuration.ServerMBean", x.getMessage());
		}
		try {
			helper("mbean=nonsense").getContextMBean(ServerMBean.class);
			fail();
		}
		catch (ParameterException x) {
			// An unparsable name is reported as a ParameterException wrapping the
			// MalformedObjectNameException.
			assertTrue(x.getNestedException() instanceof MalformedObjectNameException);
		}
	}

	@Test
	public void indexesAndNames() throws Exception {
		PageHelper helper = helper(null);
		String[] values = { "a", "b", "c" };
		// Numeric strings within range become values, so 2 gives c and 0 gives a; x and the
		// out-of-range 9 are passed through unchanged.
		assertEquals(Arrays.asList("c", "x", "9", "a"), Arrays.asList(helper.indeces2names(new String[] { "2", "x", "9", "0" }, values)));
		// A value maps to its position (b gives 1), the string 2 is taken as index 2, and zz,
		// which is neither, gives -1.
		int[] indexes = helper.names2indeces(new String[] { "b", "2", "zz" }, values);
		assertEquals(Arrays.asList(1, 2, -1), Arrays.asList(indexes[0], indexes[1], indexes[2]));
	}

	@Test
	public void elementsUpToTheLength() {
		ArrayList copied = new ArrayList();
		// At most two elements are copied, and the call returns true here, where c is left behind.
		assertTrue(PageHelper.getElements(Arrays.asList("a", "b", "c").iterator(), 2, copied));
		assertEquals(Arrays.asList("a", "b"), copied);
	}

	// Query strings

	@Test
	public void queryStrings() throws Exception {
		PageHelper helper = helper("mbean=" + Pages.encode(Pages.MYSERVER) + "&clone");
		Map expected = new HashMap();
		expected.put("a", "1");
		expected.put("b", "x y&z");
		expected.put("clone", "");
		// Values are form-decoded, so x+y%26z becomes "x y&z", and a bare key such as clone maps
		// to an empty string.
		assertEquals(expected, helper.parseQueryString("a=1&b=x+y%26z&clone"));
		assertEquals(new HashMap(), helper.parseQueryString(null));
		assertEquals("b=x+y%26z", helper.buildQueryString(helper.parseQueryString("b=x+y%26z")));
		assertEquals("a=1", helper.removeQueryParam("a=1&tab=t", "tab"));
		// The replaced query is compared as parsed maps, so the order of its parameters is not
		// checked.
		assertEquals(helper.parseQueryString("a=1&tab=u"), helper.parseQueryString(helper.replaceQueryParam("a=1&tab=t", "tab", "u")));
		// The no-argument form parses the current request's query, which holds the two parameters
		// mbean and clone.
		assertEquals(2, helper.parseQueryString().size());
		String url = helper.getUrl();
		assertTrue(url.startsWith("/console/panels/mbean/Server.jsp?"));
		// The rebuilt URL writes the bare clone key as clone=.
		assertEquals(helper.parseQueryString("mbean=" + Pages.encode(Pages.MYSERVER) + "&clone="), helper.parseQueryString(url.substring(url.indexOf('?') + 1)));
		// With no query, getUrl has no question mark.
		assertEquals("/console/panels/mbean/Server.jsp", helper(null).getUrl());
	}

	// Alerts and messages

	@Test
	public void alertsAndMessages() throws Exception {
		PageHelper helper = helper(null);
		helper.alert("first");
		helper.alert(new IllegalStateException("boom"), "Failed");
		helper.message("done");
		// Queued alerts and messages are written together in one paragraph; the second printAlerts
		// finds the queue empty and writes an empty paragraph.
		helper.printAlerts();
		helper.printAlerts();
		String text = Pages.text(page);
		// An alert with an exception shows the text and the exception's message, then the stack
		// trace inside an HTML comment.
		assertTrue(text.startsWith("<p><span class='alert'> first</span><br><span class='alert'> Failed: boom<br>&nbsp;</span>\n\n<!--java.lang.IllegalStateException: boom"));
		assertTrue(text.endsWith("--><br><span class='message'> done</span><br></p><p></p>"));

		helper = helper(null);
		// The print forms write at once, each in a paragraph of its own.
		helper.printAlert("a");
		helper.printAlert(new IllegalStateException(), "b");
		helper.printMessage("c");
		// Without a text, the alert shows the exception's toString.
		helper.alert(new IllegalStateException("trace"));
		helper.printAlerts();
		helper.printStackTrace(new IllegalStateException("stack"));
		text = Pages.text(page);
		assertTrue(text.startsWith("<p><span class='alert'> a</span><br></p><p><span class='alert'> b<br>&nbsp;</span>"));
		assertTrue(text.indexOf("<p><span class='message'> c</span><br></p><p><span class='alert'> java.lang.IllegalStateException: trace") != -1);
		assertTrue(text.indexOf("<pre>java.lang.IllegalStateException: stack") != -1);
	}

	@Test
	public void debugGoesWhereThePreferencesSay() throws Exception {
		PageHelper quiet = helper(null);
		// With default preferences, debug and benchmark write nothing to the page.
		quiet.debug("hidden");
		quiet.benchmark("hidden");
		assertEquals("", Pages.text(page));

		page = Pages.page("/panels/mbean/Server.jsp", null);
		Pages.request(page).getSession().setAttribute("weblogic_console_stdoutdebugging", Boolean.TRUE);
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// System.out is swapped for a buffer so the stdout debugging output can be read, and it is
		// restored in finally.
		System.setOut(new PrintStream(buffer, true));
		try {
			PageHelper loud = new PageHelper(page);
			loud.debug("one", new String[] { "two" });
			loud.benchmark("three");
		}
		finally {
			System.setOut(out);
		}
		// Each debug argument goes on a line of its own, and the benchmark line starts with
		// benchmark[; none of it reaches the page.
		assertTrue(buffer.toString().indexOf("one\ntwo\nbenchmark[") != -1);
		assertEquals("", Pages.text(page));

		page = Pages.page("/panels/mbean/Server.jsp", null);
		Pages.request(page).getSession().setAttribute("weblogic_console_htmldebugging", Boolean.TRUE);
		new PageHelper(page).debug("shown", new IllegalStateException("why"));
		// With HTML debugging on, each piece becomes an HTML comment prefixed with [DEBUG], the
		// exception included.
		assertTrue(Pages.text(page).indexOf("<!-- [DEBUG]   shown-->\n<!-- [DEBUG]   java.lang.IllegalStateException: why") != -1);
	}

	@Test
	public void realmManagerChange() throws Exception {
		// Writes a message whose link runs the refresh operation on myrealm.
		helper(null).handleRealmManagerChange();
		assertEquals("<p><span class='message'> The realm has changed. <a href='/console/domain/operation.jsp" + mbean(REALM)
			+ "&method=refresh'>Refresh the realm</a> to use it.</span><br></p>", Pages.text(page));
	}

	// Localized values

	@Test
	public void sizesAndTimesInTheirLargestUnit() throws Exception {
		PageHelper helper = helper(null);
		// 2047 bytes and 1999 ms stay in the base unit, and 4 * 1024 * 1024 bytes prints as 4 MB.
		assertEquals("2047 bytes", helper.getSizeBytes(2047));
		assertEquals("4 MB", helper.getSizeBytes(4 * 1024 * 1024));
		assertEquals("1999 milliseconds", helper.getTimeMillis(1999));
		// Fifteen days in milliseconds prints as 2 weeks, while getTimeDays(14) stays in days.
		assertEquals("2 weeks", helper.getTimeMillis(15L * 24 * 3600 * 1000));
		assertEquals("119 seconds", helper.getTimeSeconds(119));
		assertEquals("48 hours", helper.getTimeHours(48));
		assertEquals("14 days", helper.getTimeDays(14));
		// Dates use a medium date and a long time in the helper's locale.
		assertEquals(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG, helper.getLocale()).format(new Date(0)), helper.getDate(0L));
	}

	@Test
	public void localizedTexts() throws Exception {
		PageHelper helper = helper(null);
		Map props = new HashMap();
		// Server is stored under its own key with the text Server.
		helper.localize(new String[] { "Server" }, "", props);
		assertEquals("Server", props.get("Server"));
		// The prefix is prepended to each value: JDBCConnectionPool gets its catalog text, while
		// JDBCConnectionMachine stays as the key itself.
		Map legal = helper.localizeLegalValues(new Object[] { "Pool", "Machine" }, "JDBCConnection");
		assertEquals(Arrays.asList("JDBC Connection Pool", "JDBCConnectionMachine"), new ArrayList(legal.keySet()));
		// Display texts map back to their values, in the key order shown.
		Map values = helper.getSortedDisplayable2Value(Arrays.asList("Server", "JDBCConnectionPool"));
		assertEquals(Arrays.asList("Server", "JDBC Connection Pool"), new ArrayList(values.keySet()));
		assertEquals("JDBCConnectionPool", values.get("JDBC Connection Pool"));
		// English is the only language listed.
		assertEquals(Arrays.asList("English"), new ArrayList(helper.getLanguages()));
		assertEquals("Monitor all Servers on mydomain", helper.getMonitorThingsOnThingTip("Server", MBeans.makeDomainObjectName("mydomain")));
	}

	// Server context

	@Test
	public void serverContext() throws Exception {
		PageHelper helper = helper(null);
		assertEquals("mydomain", ((WebLogicMBean)helper.getDomain()).getName());
		// The server's configuration name uses Type=ServerConfig with Location=myserver.
		assertEquals(name("mydomain:Name=myserver,Type=ServerConfig,Location=myserver"), ((WebLogicMBean)helper.getServerConfig()).getObjectName());
		WebLogicObjectName runtime = name("mydomain:Name=myserver,Type=ServerRuntime,Location=myserver");
		assertEquals(runtime, ((WebLogicMBean)helper.getServerRuntime()).getObjectName());
		// An mbean parameter naming myserver gives the same runtime as no parameter.
		assertEquals(runtime, ((WebLogicMBean)helper("mbean=" + Pages.encode(Pages.MYSERVER)).getServerRuntime()).getObjectName());
		try {
			// managed1 has no runtime, so the lookup throws InstanceNotFoundException.
			helper("mbean=" + Pages.encode("mydomain:Name=managed1,Type=Server")).getServerRuntime();
			fail("only the running server has a runtime");
		}
		catch (InstanceNotFoundException x) {
		}
	}

	@Test
	public void averageCommitTime() throws Exception {
		PageHelper helper = helper(null);
		JTATransactionStatisticsRuntimeMBean jta = (JTATransactionStatisticsRuntimeMBean)MBeans.getMBean(
			"mydomain:Name=myserver,Type=JTATransactionStatisticsRuntime,Location=myserver,Parent=\"mydomain:Name=myserver,Type=ServerRuntime\"");
		// No commits, or a null bean, give 0.
		assertEquals(0, helper.getAverageCommitTime(jta));
		assertEquals(0, helper.getAverageCommitTime(null));
		jta.setAttribute(new Attribute("TransactionCommittedTotalCount", Long.valueOf(4)));
		jta.setAttribute(new Attribute("SecondsActiveTotalCount", Long.valueOf(2)));
		// Two active seconds over four commits: 2 * 1000 / 4 = 500 milliseconds.
		assertEquals(500, helper.getAverageCommitTime(jta));
	}

	@Test
	public void namingContext() throws Exception {
		// With no context parameter the naming context is the root, whose name in the namespace is
		// empty.
		assertEquals("", helper(null).getNamingContext().getNameInNamespace());
		// Looking up pool1 in the JDBCConnectionPool context gives the pool's object name as a
		// string.
		assertEquals("mydomain:Name=pool1,Type=JDBCConnectionPool", helper("context=JDBCConnectionPool").getNamingContext().lookup("pool1"));
	}
}
