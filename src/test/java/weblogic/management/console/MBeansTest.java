/*
 * Checks the MBeans look-ups and changes on a copy of the shipped domain plus a second domain,
 * other, which is written as a one-line file next to that copy. The tests cover look-ups by name,
 * type, class and parent, the target and deployment setters, the pairing of runtime MBeans with
 * their configurations, and create, clone, save and unregister. Each is checked against the
 * shipped domain's names: servers myserver and managed1, cluster1, pools pool1 and pool2, and app1
 * with its web component shop. The copy is shared by the whole class. Tests that change targets or
 * deployments therefore set the values they check first, and created or cloned MBeans are
 * unregistered where the shipped names matter.
 */
package weblogic.management.console;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;

import org.junit.BeforeClass;
import org.junit.Test;

import weblogic.management.MBeanCreationException;
import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.DeploymentMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.JDBCConnectionPoolMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.WebAppComponentMBean;
import weblogic.management.runtime.RuntimeMBean;

/**
 * MBeans on the stand-in server's shipped domain, and a second domain "other".
 */
public class MBeansTest {
	/**
	 * The object name of a child MBean: the Parent key holds app1's object name in quotes.
	 */
	private static final String SHOP = "mydomain:Name=shop,Type=WebAppComponent,Parent=\"mydomain:Name=app1,Type=Application\"";

	@BeforeClass
	public static void firstLookUpFindsTheActiveDomain() throws Exception {
		File domainFile = Pages.copyDomains();
		// The single bracket line declares a domain bean named other and nothing else;
		// getAllDomainNames later lists it next to mydomain.
		Files.write(new File(domainFile.getParentFile(), "other.txt").toPath(), "[other:Name=other,Type=Domain]\n".getBytes("UTF-8"));
		// Runs once before any test, after other.txt is in place.
		assertEquals("myserver", MBeans.getMBean(Pages.MYSERVER).getName());
	}

	private static WebLogicMBean bean(String name, String type) throws Exception {
		return MBeans.getMBean(name, type, "mydomain");
	}

	private static List names(Collection beans) {
		List out = new ArrayList();
		// Reduces the beans to their names so results can be compared as plain lists.
		for (Iterator it = beans.iterator(); it.hasNext(); ) out.add(((WebLogicMBean)it.next()).getName());
		return out;
	}

	@Test
	public void lookUps() throws Exception {
		DomainMBean domain = MBeans.getActiveDomain();
		WebLogicMBean server = bean("myserver", "Server");
		WebLogicObjectName app = new WebLogicObjectName("app1", "Application", "mydomain");
		assertEquals(server, MBeans.getMBeanByName(Pages.MYSERVER));
		assertEquals(server, MBeans.getMBean("myserver", "Server", domain));
		assertEquals("shop", MBeans.getMBean("shop", "WebAppComponent", app).getName());
		assertTrue(MBeans.getAllMBeans().containsAll(MBeans.getAllMBeans(domain)));
		// The sorted variant orders by name, so managed1 comes before myserver.
		assertEquals(Arrays.asList("managed1", "myserver"), names(MBeans.getMBeansByTypeSorted("Server", domain.getObjectName())));
		assertEquals(2, MBeans.getMBeansByType("Server", domain).size());
		assertEquals(Arrays.asList("shop"), names(MBeans.getMBeansByType("WebAppComponent", bean("app1", "Application"))));
		// The class is given here as a fully qualified string; the mydomain copy holds the two
		// pools, pool1 and pool2.
		assertEquals(2, MBeans.getMBeansByClass("weblogic.management.configuration.JDBCConnectionPoolMBean", domain).size());
		assertEquals(Arrays.asList("shop"), names(MBeans.getMBeansByClassSorted(WebAppComponentMBean.class, app)));
		Collection webServers = MBeans.getMBeansByType("WebServer", "mydomain");
		// Filters the collection in place, keeping only beans whose parent is myserver; the return
		// value is not used.
		MBeans.getOnlyBeansWithParent(webServers, server.getObjectName());
		assertEquals(Arrays.asList("myserver"), names(webServers));
	}

	@Test
	public void lookUpRules() throws Exception {
		// A class look-up leaves out the running server's ServerConfig, which has a location.
		assertEquals(Arrays.asList("managed1", "myserver"), names(MBeans.sortMBeans(MBeans.getMBeansByClass(MBeans.CLASS_SERVER, MBeans.getActiveDomain()))));
		// Only a parent that is a domain takes in the beans of every parent.
		assertEquals(Arrays.asList("shop"), names(MBeans.getMBeansByType("WebAppComponent", MBeans.getActiveDomain().getObjectName())));
		// With a server as parent, only that server's WebServer is returned.
		assertEquals(Arrays.asList("managed1"), names(MBeans.getMBeansByType("WebServer", bean("managed1", "Server").getObjectName())));
	}

	@Test(expected = InstanceNotFoundException.class)
	public void unknownNameIsNotFound() throws Exception {
		// An unknown name throws rather than returning null.
		bean("nosuch", "Server");
	}

	@Test
	public void domainsAndServers() throws Exception {
		DomainMBean domain = MBeans.getActiveDomain();
		assertEquals(domain, MBeans.getDomain("mydomain"));
		assertEquals(domain, MBeans.getDomainFor(bean("pool1", "JDBCConnectionPool")));
		assertEquals("mydomain", MBeans.getDomainNameFor(bean("pool1", "JDBCConnectionPool")));
		// Both domains, including the one from other.txt.
		assertEquals(Arrays.asList("mydomain", "other"), MBeans.getAllDomainNames());
		assertEquals("weblogic", MBeans.getWeblogicDomain().getName());
		// Without the console.server property, the local server is the admin server myserver.
		assertTrue(MBeans.isAdminServer());
		assertEquals("myserver", MBeans.getAdminServer().getName());
		assertEquals("myserver", MBeans.getLocalServer().getName());
		try {
			MBeans.getDomain("nosuch");
			fail();
		}
		catch (InstanceNotFoundException x) {
			// The message of the missing-domain error names the domain that was asked for.
			assertTrue(x.getMessage().indexOf("nosuch") != -1);
		}
	}

	@Test
	public void aManagedServerIsNotTheAdminServer() throws Exception {
		// console.server chooses the local server, while the admin server stays myserver.
		System.setProperty("console.server", "managed1");
		try {
			assertFalse(MBeans.isAdminServer());
			assertEquals("myserver", MBeans.getAdminServer().getName());
			assertEquals("managed1", MBeans.getLocalServer().getName());
		}
		finally {
			// Cleared in finally so later tests again run as the admin server.
			System.clearProperty("console.server");
		}
	}

	@Test
	public void savedDomainLoadsAgain() throws Exception {
		DomainMBean other = MBeans.getDomain("other");
		// Created in domain other, with domain other as its parent.
		ServerMBean server = (ServerMBean)MBeans.createMBean("s9", "Server", MBeans.makeDomainObjectName("other"));
		server.setListenPort(7111);
		// Save, then unregister the domain; getDomain then has to bring other back, and the saved
		// port 7111 must reappear.
		MBeans.saveDomain(other);
		MBeans.unregister(other);
		assertEquals(7111, ((ServerMBean)MBeans.getMBean("s9", "Server", MBeans.getDomain("other"))).getListenPort());
		try {
			// A null domain fails with a RuntimeException rather than being ignored.
			MBeans.saveDomain(null);
			fail();
		}
		catch (RuntimeException x) {
			assertEquals("Domain is null.", x.getMessage());
		}
	}

	@Test
	public void createRefusesATakenOrEmptyName() throws Exception {
		try {
			MBeans.createMBean("myserver", "Server", MBeans.makeDomainObjectName("mydomain"));
			fail();
		}
		catch (MBeanCreationException x) {
			// A taken name fails with JMX's InstanceAlreadyExistsException nested inside; an empty
			// name fails with its own message.
			assertTrue(x.getNestedException() instanceof InstanceAlreadyExistsException);
		}
		try {
			MBeans.createMBean("", "Server", MBeans.makeDomainObjectName("mydomain"));
			fail();
		}
		catch (MBeanCreationException x) {
			assertEquals("Name must not be empty.", x.getMessage());
		}
	}

	@Test
	public void cloneCopiesTheValuesAndTheChildBeans() throws Exception {
		// The clone copies attribute values and child MBeans: its WebServer keeps managed1's log
		// file name but takes the new name managed3.
		ServerMBean copy = (ServerMBean)MBeans.cloneWithoutParent(bean("managed1", "Server"), "managed3");
		assertEquals(7011, copy.getListenPort());
		assertEquals("managed1-access.log", copy.getWebServer().getLogFileName());
		assertEquals("managed3", copy.getWebServer().getName());
		WebAppComponentMBean shop3 = (WebAppComponentMBean)MBeans.clone(MBeans.getMBean(SHOP), "shop3");
		assertEquals("shop.war", shop3.getURI());
		// References are copied too, so the clone targets the same server as shop.
		assertEquals(Arrays.asList(bean("myserver", "Server")), Arrays.asList(shop3.getTargets()));
		// Unregistered so that later tests see only the shipped names.
		MBeans.unregister((WebLogicMBean)copy);
		MBeans.unregister((WebLogicMBean)shop3);
	}

	@Test
	public void createAndDeleteWithTheChildBeans() throws Exception {
		WebLogicObjectName domain = MBeans.makeDomainObjectName("mydomain");
		ServerMBean server = (ServerMBean)MBeans.createMBean("s4", "Server", domain);
		// A domain object name as parent makes the domain the parent, and a WebServer child is
		// created along with the server.
		assertEquals(MBeans.getActiveDomain(), ((WebLogicMBean)server).getParent());
		WebLogicMBean webServer = (WebLogicMBean)server.getWebServer();
		MBeans.unregister((WebLogicMBean)server);
		// Unregistering the server also removes its WebServer child.
		assertFalse(MBeans.getAllMBeans().contains(server) || MBeans.getAllMBeans().contains(webServer));
		// The same name can be created again, and the new server gets a fresh WebServer named
		// after it.
		server = (ServerMBean)MBeans.createMBean("s4", "Server", domain);
		assertEquals("s4", server.getWebServer().getName());
		MBeans.unregister((WebLogicMBean)server);
	}

	@Test
	public void targetsAndDeployments() throws Exception {
		ServerMBean myserver = (ServerMBean)bean("myserver", "Server");
		ClusterMBean cluster = (ClusterMBean)bean("cluster1", "Cluster");
		DeploymentMBean pool2 = (DeploymentMBean)bean("pool2", "JDBCConnectionPool");
		// One element may hold several object names on separate lines.
		MBeans.setTargetsFor(pool2, new String[] { Pages.MYSERVER + "\n" + ((WebLogicMBean)cluster).getObjectName() });
		assertEquals(Arrays.asList(myserver, cluster), MBeans.getTargetsFor(pool2));
		// On a deployment, getServersFor gives only the servers it targets, leaving out cluster1;
		// on a cluster it gives the cluster's servers, as shown further below.
		assertEquals(Arrays.asList("myserver"), names(MBeans.getServersFor(pool2)));
		assertEquals(Arrays.asList("cluster1"), names(MBeans.getTargetClustersFor(pool2)));
		// Setting the servers keeps the cluster; setting the clusters keeps the servers.
		MBeans.setTargetServersFor(pool2, new String[] { "mydomain:Name=managed1,Type=Server" });
		// The kept cluster now comes before the new server.
		assertEquals(Arrays.asList("cluster1", "managed1"), names(MBeans.getTargetsFor(pool2)));
		MBeans.setTargetClustersFor(pool2, new String[0]);
		assertEquals(Arrays.asList("managed1"), names(MBeans.getTargetServersFor(pool2)));
		// An empty collection clears every target.
		MBeans.setTargetsFor(pool2, new ArrayList());
		assertTrue(MBeans.getTargetsFor(pool2).isEmpty());
		assertEquals(Arrays.asList("managed1"), names(MBeans.getServersFor(cluster)));
		assertEquals(2, MBeans.getTargets(MBeans.getActiveDomain()).size());
	}

	@Test
	public void deploymentsOfAServerBecomeTheNamedOnes() throws Exception {
		ServerMBean managed1 = (ServerMBean)bean("managed1", "Server");
		String pool1 = "mydomain:Name=pool1,Type=JDBCConnectionPool";
		String pool2 = "mydomain:Name=pool2,Type=JDBCConnectionPool";
		// The setter replaces that server's deployments of the given type. After the second call,
		// pool1 is no longer deployed there.
		MBeans.setDeploymentsFor(managed1, "JDBCConnectionPool", new String[] { pool1, pool2 });
		// Sorted because the order of the deployments is not fixed.
		assertEquals(Arrays.asList("pool1", "pool2"), names(MBeans.sortMBeans(MBeans.getDeploymentsFor(managed1, "JDBCConnectionPool"))));
		MBeans.setDeploymentsFor(managed1, "JDBCConnectionPool", new String[] { pool2 });
		assertEquals(Arrays.asList("pool2"), names(MBeans.getDeploymentsFor(managed1, "JDBCConnectionPool")));
		// JMS destinations are deployments too.
		WebLogicMBean queue = MBeans.createMBean("queue1", "JMSDestination", MBeans.makeDomainObjectName("mydomain"));
		MBeans.setDeploymentsFor(managed1, "JMSDestination", new String[] { queue.getObjectName().toString() });
		assertEquals(Arrays.asList("queue1"), names(MBeans.getDeploymentsFor(managed1, "JMSDestination")));
	}

	@Test
	public void runtimesAndConfigurations() throws Exception {
		ServerMBean myserver = MBeans.getAdminServer();
		JDBCConnectionPoolMBean pool1 = (JDBCConnectionPoolMBean)bean("pool1", "JDBCConnectionPool");
		// Finds pool1's runtime on myserver; getConfigFor maps the runtime's object name back to
		// pool1's configuration name.
		RuntimeMBean poolRuntime = MBeans.getRuntimeFor(pool1, myserver);
		assertEquals(new WebLogicObjectName("pool1", "JDBCConnectionPool", "mydomain"), MBeans.getConfigFor(poolRuntime.getObjectName()));
		assertEquals(pool1, MBeans.getConfigurationFor(poolRuntime));
		assertEquals(Arrays.asList(poolRuntime), new ArrayList(MBeans.getRuntimesByDeployment(pool1.getObjectName())));
		assertEquals(Arrays.asList(poolRuntime), new ArrayList(MBeans.getRuntimesOn("JDBCConnectionPoolRuntime", myserver.getObjectName())));
		// The name overload returns an object name, and the MBean overload returns the server
		// MBean.
		assertEquals(myserver.getObjectName(), MBeans.getServerFor(poolRuntime.getObjectName()));
		assertEquals(myserver, MBeans.getServerFor(poolRuntime));
	}

	@Test
	public void webApplicationRuntimesAreNamedAfterTheirApplication() throws Exception {
		Collection runtimes = MBeans.getRuntimesByApplication(new WebLogicObjectName("app1", "Application", "mydomain"), "WebAppComponent");
		RuntimeMBean shopRuntime = (RuntimeMBean)runtimes.iterator().next();
		// A web component's runtime is named application_component, here app1_shop, yet
		// getConfigurationFor still maps it back to shop.
		assertEquals("app1_shop", shopRuntime.getName());
		assertEquals("shop", MBeans.getConfigurationFor(shopRuntime).getName());
		assertEquals(Arrays.asList(shopRuntime), new ArrayList(MBeans.getRuntimesFor("WebAppComponentRuntime", MBeans.getMBean(SHOP).getObjectName())));
	}

	@Test
	public void runtimesFollowTheTargets() throws Exception {
		ServerMBean myserver = MBeans.getAdminServer();
		WebLogicObjectName server = myserver.getObjectName();
		// Deploying only pool2 to myserver changes the runtimes there as well: pool2's appears and
		// pool1's is gone, so asking for pool1's runtime throws.
		MBeans.setDeploymentsFor(myserver, "JDBCConnectionPool", new String[] { "mydomain:Name=pool2,Type=JDBCConnectionPool" });
		assertEquals(Arrays.asList("pool2"), names(MBeans.getRuntimesOn("JDBCConnectionPoolRuntime", server)));
		assertEquals("pool2", MBeans.getRuntimeFor(bean("pool2", "JDBCConnectionPool"), myserver).getName());
		try {
			MBeans.getRuntimeFor(bean("pool1", "JDBCConnectionPool"), myserver);
			fail();
		}
		catch (InstanceNotFoundException x) {
		}
		// Puts pool1 back as the only pool on myserver, which the runtime checks elsewhere rely
		// on.
		MBeans.setDeploymentsFor(myserver, "JDBCConnectionPool", new String[] { "mydomain:Name=pool1,Type=JDBCConnectionPool" });
		assertEquals(Arrays.asList("pool1"), names(MBeans.getRuntimesOn("JDBCConnectionPoolRuntime", server)));
	}

	@Test
	public void mbeanInfo() throws Exception {
		// Takes the MBean interface's class and reports its name as the class name.
		assertEquals(ServerMBean.class.getName(), MBeans.getMBeanInfo(ServerMBean.class).getClassName());
		assertEquals("ListenPort", MBeans.getAttributeInfo(ServerMBean.class, "ListenPort").getName());
		// Attribute names match case-sensitively, and null yields null rather than an exception.
		assertNull(MBeans.getAttributeInfo(ServerMBean.class, "listenport"));
		assertNull(MBeans.getAttributeInfo(ServerMBean.class, null));
		try {
			MBeans.getMBeanInfo(String.class);
			fail();
		}
		catch (IOException x) {
			// A class that is not an MBean interface fails with an IOException whose message
			// contains "config exception".
			assertTrue(x.getMessage().indexOf("config exception") != -1);
		}
	}

	@Test
	public void reportKnownProblem() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// reportKnownProblem prints to System.out, so output is captured in a buffer and the
		// original stream is restored in finally.
		System.setOut(new PrintStream(buffer, true));
		try {
			MBeans.reportKnownProblem(1234, new IllegalStateException("broken"));
		}
		finally {
			System.setOut(out);
		}
		// The number is printed as CR followed by the digits, between spaces.
		assertTrue(buffer.toString().indexOf(" CR1234 ") != -1);
	}
}
