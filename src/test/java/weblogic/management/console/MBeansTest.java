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

import weblogic.management.Admin;
import weblogic.management.MBeanCreationException;
import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.DeploymentMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.JDBCConnectionPoolMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.WebAppComponentMBean;
import weblogic.management.info.ExtendedInfo;
import weblogic.management.runtime.RuntimeMBean;

/**
 * M1 to M7: MBeans on the stand-in server's shipped domain.
 */
public class MBeansTest {
	private static File domainFile;

	@BeforeClass
	public static void loadDomainOnFirstUse() throws IOException {
		domainFile = Pages.copyDomains();
		assertTrue(Admin.getAdminMBeanHome().getMBeansByType("Server", "mydomain").isEmpty());
		assertEquals("mydomain", MBeans.getActiveDomain().getName());
		assertEquals(2, Admin.getAdminMBeanHome().getMBeansByType("Server", "mydomain").size());
	}

	private static WebLogicMBean bean(String name, String type) throws Exception {
		return MBeans.getMBean(name, type, "mydomain");
	}

	private static List names(Collection beans) {
		List out = new ArrayList();
		for (Iterator it = beans.iterator(); it.hasNext(); ) out.add(((WebLogicMBean)it.next()).getName());
		return out;
	}

	@Test
	public void lookUps() throws Exception {
		WebLogicMBean server = bean("myserver", "Server");
		assertEquals(server, MBeans.getMBean(Pages.MYSERVER));
		assertEquals(server, MBeans.getMBeanByName(Pages.MYSERVER));
		assertEquals(server, MBeans.getMBean("myserver", "Server", MBeans.getActiveDomain()));
		WebLogicObjectName app = new WebLogicObjectName("app1", "Application", "mydomain");
		assertEquals("shop", MBeans.getMBean("shop", "WebAppComponent", app).getName());
		assertTrue(MBeans.getAllMBeans().containsAll(MBeans.getAllMBeans(MBeans.getActiveDomain())));
		assertEquals(Arrays.asList("managed1", "myserver"), names(MBeans.getMBeansByTypeSorted("Server", MBeans.getActiveDomain().getObjectName())));
		assertEquals(2, MBeans.getMBeansByType("Server", "mydomain").size());
		assertEquals(2, MBeans.getMBeansByType("Server", MBeans.getActiveDomain()).size());
		assertEquals(Arrays.asList("shop"), names(MBeans.getMBeansByType("WebAppComponent", app)));
		assertEquals(Arrays.asList("shop"), names(MBeans.getMBeansByType("WebAppComponent", bean("app1", "Application"))));
		// A class look-up leaves out the running server's ServerConfig, which has a location.
		assertEquals(Arrays.asList("managed1", "myserver"), names(MBeans.sortMBeans(MBeans.getMBeansByClass(MBeans.CLASS_SERVER, MBeans.getActiveDomain()))));
		assertEquals(2, MBeans.getMBeansByClass("weblogic.management.configuration.JDBCConnectionPoolMBean", MBeans.getActiveDomain()).size());
		assertEquals(Arrays.asList("shop"), names(MBeans.getMBeansByClassSorted(WebAppComponentMBean.class, app)));
		Collection all = MBeans.getMBeansByType("WebServer", "mydomain");
		MBeans.getOnlyBeansWithParent(all, server.getObjectName());
		assertEquals(Arrays.asList(server.getObjectName()), Arrays.asList(((WebLogicMBean)all.iterator().next()).getParent().getObjectName()));
	}

	@Test(expected = InstanceNotFoundException.class)
	public void unknownNameIsNotFound() throws Exception {
		bean("nosuch", "Server");
	}

	@Test
	public void domainsAndServers() throws Exception {
		DomainMBean domain = MBeans.getActiveDomain();
		assertEquals(domain, MBeans.getDomain("mydomain"));
		assertEquals("mydomain", MBeans.makeDomainObjectName("mydomain").getName());
		assertEquals(domain, MBeans.getDomainFor(bean("pool1", "JDBCConnectionPool")));
		assertEquals("mydomain", MBeans.getDomainNameFor(bean("pool1", "JDBCConnectionPool")));
		assertEquals(Arrays.asList("mydomain"), MBeans.getAllDomainNames());
		assertEquals("weblogic", MBeans.getWeblogicDomain().getName());
		assertTrue(MBeans.isAdminServer());
		assertEquals("myserver", MBeans.getAdminServer().getName());
		assertEquals("myserver", MBeans.getLocalServer().getName());
		try {
			MBeans.getDomain("nosuch");
			fail();
		}
		catch (InstanceNotFoundException x) {
			assertTrue(x.getMessage().indexOf("nosuch") != -1);
		}
	}

	@Test
	public void saveDomainWritesWhatLoads() throws Exception {
		((ServerMBean)bean("managed1", "Server")).setListenPort(7111);
		MBeans.saveDomain(MBeans.getActiveDomain());
		assertTrue(new String(Files.readAllBytes(domainFile.toPath()), "UTF-8").indexOf("ListenPort=7111") != -1);
		try {
			MBeans.saveDomain(null);
			fail();
		}
		catch (RuntimeException x) {
			assertEquals("Domain is null.", x.getMessage());
		}
	}

	@Test
	public void createCloneDelete() throws Exception {
		WebLogicMBean server = MBeans.createMBean("s2", "Server", MBeans.makeDomainObjectName("mydomain"));
		assertEquals(MBeans.getActiveDomain(), server.getParent());
		try {
			MBeans.createMBean("s2", "Server", MBeans.makeDomainObjectName("mydomain"));
			fail();
		}
		catch (MBeanCreationException x) {
			assertTrue(x.getNestedException() instanceof InstanceAlreadyExistsException);
		}
		try {
			MBeans.createMBean("", "Server", MBeans.makeDomainObjectName("mydomain"));
			fail();
		}
		catch (MBeanCreationException x) {
			assertEquals("Name must not be empty.", x.getMessage());
		}

		// The server's WebServer child is copied along with its own values.
		ServerMBean copy = (ServerMBean)MBeans.cloneWithoutParent(bean("managed1", "Server"), "managed2");
		assertEquals(7011, copy.getListenPort());
		assertEquals("cluster1", copy.getCluster().getName());
		assertEquals("managed1-access.log", copy.getWebServer().getLogFileName());
		assertEquals("managed2", copy.getWebServer().getName());

		WebAppComponentMBean shop2 = (WebAppComponentMBean)MBeans.clone(MBeans.getMBean("mydomain:Name=shop,Type=WebAppComponent,Parent=\"mydomain:Name=app1,Type=Application\""), "shop2");
		assertEquals("app1", shop2.getParent().getName());
		assertEquals(Arrays.asList(bean("myserver", "Server")), Arrays.asList(shop2.getTargets()));

		MBeans.unregister(server);
		assertFalse(MBeans.getAllMBeans().contains(server));
	}

	@Test
	public void targetsAndDeployments() throws Exception {
		ServerMBean myserver = (ServerMBean)bean("myserver", "Server");
		ClusterMBean cluster = (ClusterMBean)bean("cluster1", "Cluster");
		DeploymentMBean pool2 = (DeploymentMBean)bean("pool2", "JDBCConnectionPool");
		assertEquals(Arrays.asList("pool1"), names(MBeans.getDeploymentsFor(myserver, "JDBCConnectionPool")));

		MBeans.setTargetsFor(pool2, new String[] { Pages.MYSERVER + "\n" + ((WebLogicMBean)cluster).getObjectName() });
		assertEquals(Arrays.asList(myserver, cluster), MBeans.getTargetsFor(pool2));
		// Setting the servers keeps the cluster.
		MBeans.setTargetServersFor(pool2, new String[] { "mydomain:Name=managed1,Type=Server" });
		assertEquals(Arrays.asList("cluster1", "managed1"), names(MBeans.getTargetsFor(pool2)));
		assertEquals(Arrays.asList("managed1"), names(MBeans.getTargetServersFor(pool2)));
		assertEquals(Arrays.asList("managed1"), names(MBeans.getServersFor(pool2)));
		assertEquals(Arrays.asList("cluster1"), names(MBeans.getTargetClustersFor(pool2)));
		MBeans.setTargetClustersFor(pool2, new String[0]);
		assertEquals(Arrays.asList("managed1"), names(MBeans.getTargetsFor(pool2)));
		MBeans.setTargetsFor(pool2, new ArrayList());
		assertTrue(MBeans.getTargetsFor(pool2).isEmpty());

		// myserver keeps pool1 and gains pool2; then loses pool1.
		MBeans.setDeploymentsFor(myserver, "JDBCConnectionPool", new String[] { "mydomain:Name=pool1,Type=JDBCConnectionPool", "mydomain:Name=pool2,Type=JDBCConnectionPool" });
		assertEquals(Arrays.asList("pool1", "pool2"), names(MBeans.sortMBeans(MBeans.getDeploymentsFor(myserver, "JDBCConnectionPool"))));
		MBeans.setDeploymentsFor(myserver, "JDBCConnectionPool", new String[] { "mydomain:Name=pool2,Type=JDBCConnectionPool" });
		assertEquals(Arrays.asList("pool2"), names(MBeans.getDeploymentsFor(myserver, "JDBCConnectionPool")));

		assertEquals(Arrays.asList("managed1"), names(MBeans.getServersFor(cluster)));
		assertEquals(2, MBeans.getTargets(MBeans.getActiveDomain()).size());
	}

	@Test
	public void runtimesAndConfigurations() throws Exception {
		ServerMBean myserver = MBeans.getAdminServer();
		JDBCConnectionPoolMBean pool1 = (JDBCConnectionPoolMBean)bean("pool1", "JDBCConnectionPool");
		RuntimeMBean poolRuntime = MBeans.getRuntimeFor(pool1, myserver);
		assertEquals("JDBCConnectionPoolRuntime", poolRuntime.getType());
		assertEquals(new WebLogicObjectName("pool1", "JDBCConnectionPool", "mydomain"), MBeans.getConfigFor(poolRuntime.getObjectName()));
		assertEquals(pool1, MBeans.getConfigurationFor(poolRuntime));
		assertEquals(Arrays.asList(poolRuntime), new ArrayList(MBeans.getRuntimesFor("JDBCConnectionPoolRuntime", pool1.getObjectName())));
		assertEquals(Arrays.asList(poolRuntime), new ArrayList(MBeans.getRuntimesByDeployment(pool1.getObjectName())));
		assertEquals(2, MBeans.getRuntimesOn("JDBCConnectionPoolRuntime", myserver.getObjectName()).size() + MBeans.getRuntimesOn("WebAppComponentRuntime", myserver.getObjectName()).size());
		assertEquals(myserver.getObjectName(), MBeans.getServerFor(poolRuntime.getObjectName()));
		assertEquals(myserver, MBeans.getServerFor(poolRuntime));

		// A web application's runtime is named after its application and itself.
		Collection webRuntimes = MBeans.getRuntimesByApplication(new WebLogicObjectName("app1", "Application", "mydomain"), "WebAppComponent");
		RuntimeMBean shopRuntime = (RuntimeMBean)webRuntimes.iterator().next();
		assertEquals("app1_shop", shopRuntime.getName());
		assertEquals("shop", MBeans.getConfigurationFor(shopRuntime).getName());
		assertEquals(Arrays.asList(shopRuntime), new ArrayList(MBeans.getRuntimesFor("WebAppComponentRuntime", MBeans.getConfigurationFor(shopRuntime).getObjectName())));
		assertTrue(MBeans.getRuntimesOn("JDBCConnectionPoolRuntime", bean("managed1", "Server").getObjectName()).isEmpty());
	}

	@Test
	public void mbeanInfo() throws Exception {
		ExtendedInfo info = MBeans.getMBeanInfo(ServerMBean.class);
		assertEquals(ServerMBean.class.getName(), info.getClassName());
		assertTrue(MBeans.getAttributeInfo(ServerMBean.class, "ListenPort").isWritable());
		assertEquals("int", MBeans.getAttributeInfo(ServerMBean.class, "ListenPort").getType());
		assertFalse(MBeans.getAttributeInfo(ServerMBean.class, "WebServer").isWritable());
		assertNull(MBeans.getAttributeInfo(ServerMBean.class, "listenport"));
		assertNull(MBeans.getAttributeInfo(ServerMBean.class, null));
		try {
			MBeans.getMBeanInfo(String.class);
			fail();
		}
		catch (IOException x) {
			assertTrue(x.getMessage().indexOf("config exception") != -1);
		}
	}

	@Test
	public void reportKnownProblem() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			MBeans.reportKnownProblem(1234, new IllegalStateException("broken"));
		}
		finally {
			System.setOut(out);
		}
		assertTrue(buffer.toString().indexOf(" CR1234 ") != -1);
	}
}
