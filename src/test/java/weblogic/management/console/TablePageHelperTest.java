/*
 * Checks the HTML that TablePageHelper writes for table cells, tools, links, titles and the
 * customize-table address, on the server table page of the shipped domain. helper() builds a new
 * page, stores it in the page field and wraps it in a helper. Each test then makes a run of print
 * calls and compares the whole text of the page with one concatenated expected string. link()
 * builds the expected anchor for an MBean, and iterator() turns a list of values into a
 * RealmIterator.
 */
package weblogic.management.console;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;
import org.springframework.mock.web.MockPageContext;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.Acl;
import weblogic.management.configuration.ConfigurationMBean;
import weblogic.management.configuration.Group;
import weblogic.management.configuration.RealmIterator;
import weblogic.management.configuration.User;

/**
 * Table pages, on the shipped domain.
 */
public class TablePageHelperTest {
	/**
	 * Set by each helper() call, so Pages.text reads the page of the latest helper.
	 */
	private MockPageContext page;

	private TablePageHelper helper(String query) throws Exception {
		page = Pages.page("/panels/mbean/ServerTable.jsp", query);
		return new TablePageHelper(page);
	}

	private static String link(String objectName, String text) throws Exception {
		// The page name is the Type key of the object name. For Pages.MYSERVER this is "Server",
		// which gives "/console/panels/mbean/Server.jsp?mbean=" plus the encoded name.
		String type = new WebLogicObjectName(objectName).getType();
		return "<a href='/console/panels/mbean/" + type + ".jsp?mbean=" + Pages.encode(objectName) + "'>" + text + "</a>";
	}

	private static RealmIterator iterator(final Object... values) {
		// The wrapped iterator is single-use: once it has been walked, the RealmIterator is empty.
		final Iterator it = Arrays.asList(values).iterator();
		return new RealmIterator() {
			public boolean hasNext() { return it.hasNext(); }
			public Object next() { return it.next(); }
		};
	}

	@Test
	public void valuesForTheTable() throws Exception {
		TablePageHelper helper = helper(null);
		WebLogicMBean server = MBeans.getAdminServer();
		helper.printForTable((Object)null);
		helper.printForTable("");
		helper.printForTable((Object)"a<b");
		helper.printForTable((Object)server);
		helper.printForTable(new Object[] { server, null });
		helper.printForTable(new Object[0]);
		helper.printForTable(new WebLogicMBean[] { server });
		helper.printForTable((Object)new WebLogicObjectName("u1", "User", "mydomain"));
		helper.printForTable((Object)Integer.valueOf(3));
		helper.printForTable(true);
		helper.printForTable(7L);
		helper.printForTable(Proxy.getInvocationHandler(server));
		helper.printForTable(new IllegalStateException("hidden"));
		helper.printForTable((Object)new int[] { 8, 9 });
		// In call order: null gives "(none)"; "" gives "&nbsp;"; "a<b" is escaped; the server
		// gives a link; {server, null} gives a link, then ", (none)"; an empty array gives
		// "(none)"; the typed array gives a link; the user object name gives plain "u1"; 3, true
		// and 7L print as is; the proxy's invocation handler gives the server's link; the
		// exception gives "(error)" without its message; int[] {8, 9} gives "8, 9".
		assertEquals("(none)&nbsp;a&lt;b" + link(Pages.MYSERVER, "myserver") + link(Pages.MYSERVER, "myserver") + ", (none)(none)"
			+ link(Pages.MYSERVER, "myserver") + "u13true7" + link(Pages.MYSERVER, "myserver") + "(error)8, 9", Pages.text(page));
	}

	@Test
	public void realmValuesForTheTable() throws Exception {
		TablePageHelper helper = helper(null);
		Acl acl = new Acl() {
			public String getName() { return "acl1"; }
		};
		Group group = new Group() {
			public String getName() { return "admins"; }
		};
		User user = new User() {
			public String getName() { return "<joe>"; }
		};
		helper.printForTable((Object)acl);
		helper.printForTable((Object)group);
		helper.printForTable((Object)user);
		helper.printForTable(iterator(user, group));
		helper.printForTable(iterator());
		helper.printForTable((RealmIterator)null);
		String d = "?mbean=" + Pages.encode(Pages.DOMAIN);
		// An ACL links to its permission table, and a group links to Group.jsp, each carrying the
		// domain as mbean. A user's name is only escaped. An iterator joins its items with ", ".
		// Both an empty iterator and a null one give "(none)".
		assertEquals("<a href='/console/panels/mbean/AclPermissionTable.jsp" + d + "&acl=acl1'>acl1</a>"
			+ "<a href='/console/domain/Group.jsp" + d + "&group=admins'>admins</a>&lt;joe&gt;"
			+ "&lt;joe&gt;, <a href='/console/domain/Group.jsp" + d + "&group=admins'>admins</a>(none)(none)", Pages.text(page));
	}

	@Test
	public void toolsAndLinks() throws Exception {
		// The page's mbean parameter is the domain, which the create link below passes on as its
		// mbean.
		TablePageHelper helper = helper("mbean=" + Pages.encode(Pages.DOMAIN));
		ConfigurationMBean server = (ConfigurationMBean)MBeans.getAdminServer();
		String s = "?mbean=" + Pages.encode(Pages.MYSERVER);
		helper.printCloneTool(server);
		helper.printDeleteTool(server);
		helper.printDetailTool("u", "v");
		helper.printDetailTool("u", 5L, "v");
		helper.printCreateMBeanLink("Server");
		helper.printNotAvailable();
		// The clone and delete titles use the MBean's name, "myserver". The second detail tool
		// writes its number 5 after the image, and printNotAvailable writes "n/a".
		assertEquals("<a href='/console/panels/mbean/Server.jsp" + s + "&clone' ><img border='0' src='/console/images/clone.gif' title='Clone myserver...' ></a> "
			+ "<a href='/console/domain/delete_mbean.jsp" + s + "' ><img border='0' src='/console/images/delete.gif' title='Delete myserver...' ></a> "
			+ "<a href='u' ><img border='0' src='/console/images/detail.gif' title='v' ></a> "
			+ "<a href='u' ><img border='0' src='/console/images/detail.gif' title='v' >5 </a> "
			+ "<a href='/console/panels/mbean/Server.jsp?mbean=" + Pages.encode(Pages.DOMAIN) + "' ><img border='0' src='/console/images/create.gif' >Configure a new Server... </a>n/a",
			Pages.text(page));
		// Available names and column and sort indexes are joined with commas. The table path is
		// encoded, and ".label." is added to the catalog prefix. The page's query string is
		// encoded once more, so the domain name inside it ends up encoded twice.
		assertEquals("/console/common/customizeTable.jsp?available=Name,Port&columns=0,1&sorts=1&tablepath=%2Fpanels%2Fmbean%2FServerTable.jsp"
			+ "&prefcontext=ServerTable&catidprefix=ServerTable.label.&query=mbean%3D" + Pages.encode(Pages.encode(Pages.DOMAIN)),
			helper.getCustomizeTableUrl(new String[] { "Name", "Port" }, new int[] { 0, 1 }, new int[] { 1 }, "/panels/mbean/ServerTable.jsp", "ServerTable", "ServerTable"));
		// With null columns and sorts and no query string, those parameters are left out, and an
		// empty available list gives "available=".
		assertEquals("/console/common/customizeTable.jsp?available=&tablepath=t&prefcontext=p&catidprefix=c.label.",
			helper(null).getCustomizeTableUrl(new String[0], null, null, "t", "p", "c"));
	}

	@Test
	public void runtimeMBeansOfTheContext() throws Exception {
		String pool1 = "mydomain:Name=pool1,Type=JDBCConnectionPool";
		// One pool runtime is found whether the page's mbean is the domain, the server or the pool
		// itself. A type that has no runtimes for that pool gives an empty result.
		assertEquals(1, helper("mbean=" + Pages.encode(Pages.DOMAIN)).getRuntimeMBeans("JDBCConnectionPool").size());
		assertEquals(1, helper("mbean=" + Pages.encode(Pages.MYSERVER)).getRuntimeMBeans("JDBCConnectionPool").size());
		assertEquals(1, helper("mbean=" + Pages.encode(pool1)).getRuntimeMBeans("JDBCConnectionPool").size());
		assertEquals(0, helper("mbean=" + Pages.encode(pool1)).getRuntimeMBeans("WebAppComponent").size());
	}

	@Test
	public void titles() throws Exception {
		TablePageHelper helper = helper(null);
		WebLogicMBean domain = MBeans.getActiveDomain();
		helper.printWindowTitle(domain, "Server");
		helper.printWindowTitleSeparator();
		helper.printWindowTitle(MBeans.getAdminServer());
		helper.printHeaderTitleSeparator();
		helper.printHeaderTitle(domain);
		helper.printHeaderTitle(domain, "Cluster");
		String text = Pages.text(page);
		// A window title names the domain, then the table type made plural ("Servers"), each
		// followed by "> ". The separator is "<WBR>". The header title links the domain with class
		// 'title' and ends with the plural type.
		assertTrue(text.startsWith("mydomain> Servers> <WBR>mydomain> Servers> myserver> <WBR>mydomain"));
		assertTrue(text.endsWith("class='title'>mydomain</a>> Clusters"));
	}
}
