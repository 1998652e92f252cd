/*
 * Drives NavPageHelper against a mock navigation-tree page and compares the node and popup markup
 * it writes with expected text, using beans of the domain that MBeans serves. Each test calls
 * helper() first, which replaces the shared page field, and then prints through the helper.
 * Pages.text(page) then reads back what that page holds, so the expected strings cover the test's
 * output in call order.
 */
package weblogic.management.console;

import static org.junit.Assert.*;

import java.io.IOException;

import org.junit.Test;
import org.springframework.mock.web.MockPageContext;

import weblogic.management.WebLogicMBean;

/**
 * The navigation tree's nodes and popups, on the shipped domain.
 */
public class NavPageHelperTest {
	/**
	 * Assigned on every helper() call; Pages.text must read this same page, because it is the one
	 * the helper under test writes to.
	 */
	private MockPageContext page;

	/**
	 * Binds a new helper to the page returned for the navtree path with a null query, and keeps
	 * that page in the field for the assertions.
	 */
	private NavPageHelper helper() throws Exception {
		page = Pages.page("/common/navtree.jsp", null);
		return new NavPageHelper(page);
	}

	/**
	 * Query suffix carried by the expected URLs; for example
	 * "mydomain:Name=pool2,Type=JDBCConnectionPool" becomes "?mbean=" followed by that name as
	 * Pages.encode renders it.
	 */
	private static String mbean(String objectName) throws Exception {
		return "?mbean=" + Pages.encode(objectName);
	}

	@Test
	public void beanAndGroupNodes() throws Exception {
		NavPageHelper helper = helper();
		WebLogicMBean pool = MBeans.getMBean("mydomain:Name=pool2,Type=JDBCConnectionPool");
		String p = mbean("mydomain:Name=pool2,Type=JDBCConnectionPool");
		// The bean node carries the clone and delete popups, and printEndNode closes it; the group
		// node printed next is never closed, which is why the expected text ends on an open node
		// tag.
		helper.printBeanNode(pool);
		helper.printEndNode();
		helper.printGroupNode("Cluster", MBeans.getActiveDomain(), "Clusters", false);
		assertEquals("<node label='pool2' url='/console/panels/mbean/JDBCConnectionPool.jsp" + p + "' icon='/console/images/JDBCConnectionPool.gif' >"
			+ "<popup label='Clone pool2...' url='/console/panels/mbean/JDBCConnectionPool.jsp" + p + "&clone'></popup>"
			+ "<popup label='Delete pool2...' url='/console/domain/delete_mbean.jsp" + p + "'></popup></node>"
			+ "<node font='arial-plain-12' label='Clusters' url='/console/panels/mbean/ClusterTable.jsp" + mbean(Pages.DOMAIN) + "' icon='/console/images/Cluster_folder.gif'>",
			Pages.text(page));
	}

	@Test
	public void typeGroup() throws Exception {
		NavPageHelper helper = helper();
		// The folder node's create popup comes first, then one child node per pool in the order
		// pool1, pool2; the two closing tags at the end close the last pool and then the folder.
		helper.printTypeGroup("JDBCConnectionPool", MBeans.getActiveDomain(), true, "Pools");
		String text = Pages.text(page);
		assertTrue(text.startsWith("<node font='arial-plain-12' label='Pools' url='/console/panels/mbean/JDBCConnectionPoolTable.jsp" + mbean(Pages.DOMAIN) + "' "
			+ "icon='/console/images/JDBCConnectionPool_folder.gif'><popup label='Configure a new JDBC Connection Pool...' url='/console/panels/mbean/JDBCConnectionPool.jsp" + mbean(Pages.DOMAIN) + "'></popup>"
			+ "<node label='pool1'"));
		// The expected text has an empty popup element just before pool1's monitor popup, and the
		// monitor URL points at the runtime table for that pool.
		assertTrue(text.indexOf("<popup></popup><popup label='Monitor all instances of pool1...' url='/console/panels/mbean/JDBCConnectionPoolRuntimeTable.jsp"
			+ mbean("mydomain:Name=pool1,Type=JDBCConnectionPool") + "'></popup></node><node label='pool2'") != -1);
		assertTrue(text.endsWith("</popup></node></node>"));
	}

	@Test
	public void serverNodeWithItsOperations() throws Exception {
		NavPageHelper helper = helper();
		helper.printServerBeanNode(MBeans.getAdminServer());
		String text = Pages.text(page);
		// Suspend, resume and shutdown target the ServerRuntime name with Location=myserver,
		// whereas the log and JNDI popups use the Server configuration name.
		String runtime = mbean("mydomain:Name=myserver,Type=ServerRuntime,Location=myserver");
		assertTrue(text.indexOf("<popup label='View server log' url='/console/logviewer/index.jsp" + mbean(Pages.MYSERVER) + "'></popup>"
			+ "<popup label='View JNDI tree' url='/console/jndi/index.jsp" + mbean(Pages.MYSERVER) + "' target='_wl_jndi'></popup>") != -1);
		assertTrue(text.endsWith("<popup label='Suspend this server...' url='/console/domain/operation.jsp" + runtime + "&method=suspend'></popup>"
			+ "<popup label='Resume this server...' url='/console/domain/operation.jsp" + runtime + "&method=start'></popup>"
			+ "<popup label='Shut down this server...' url='/console/domain/operation.jsp" + runtime + "&method=shutdown'></popup>"));
		// With the default preferences no start popup is written; it appears only after secrets
		// are enabled, and its URL uses the configuration name, not the runtime one.
		assertEquals(-1, text.indexOf("Start this server"));

		// The preference is changed on the helper's own preferences object, so the next print on
		// the same helper sees it; that output is appended after the first node.
		helper.getPreferences().setSecretsEnabled(true);
		helper.printServerBeanNode(MBeans.getAdminServer());
		assertTrue(Pages.text(page).indexOf("<popup label='Start this server...' url='/console/domain/operation.jsp" + mbean(Pages.MYSERVER) + "&method=start'></popup>") != -1);
	}

	@Test
	public void plainNodesAndPopups() throws Exception {
		NavPageHelper helper = helper();
		WebLogicMBean domain = MBeans.getActiveDomain();
		// A null icon leaves the icon attribute out, and a given icon gets the /console/images/
		// prefix; none of these nodes is closed, so they nest in the expected text.
		helper.printNode("a", null);
		helper.printNode("b", "i.gif", "u");
		helper.printNode("c", null, "u", "t", true);
		// A null URL leaves the url attribute out of the popup.
		helper.printPopup("p", null, "t");
		helper.printCreatePopup(domain, "Cluster");
		helper.printClonePopup(domain);
		helper.printDeletePopup(domain);
		String d = mbean(Pages.DOMAIN);
		assertEquals("<node label='a'><node label='b' icon='/console/images/i.gif' url='u'><node label='c' url='u' target='t' expanded='true'>"
			+ "<popup label='p' target='t'></popup><popup label='Configure a new Cluster...' url='/console/panels/mbean/Cluster.jsp" + d + "'></popup>"
			+ "<popup label='Clone mydomain...' url='/console/panels/mbean/Domain.jsp" + d + "&clone'></popup>"
			+ "<popup label='Delete mydomain...' url='/console/domain/delete_mbean.jsp" + d + "'></popup>", Pages.text(page));
		// A null label makes printPopup throw an IOException with exactly this message.
		try {
			helper.printPopup(null, "u", null);
			fail();
		}
		catch (IOException x) {
			assertEquals("no label specified.", x.getMessage());
		}
	}
}
