package weblogic.management.internal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.management.InstanceNotFoundException;
import javax.management.MalformedObjectNameException;

import weblogic.management.Admin;
import weblogic.management.MBeanCreationException;
import weblogic.management.MBeanHome;
import weblogic.management.ManagementException;
import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.ComponentMBean;
import weblogic.management.configuration.ConfigurationException;
import weblogic.management.configuration.DeploymentMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.WebAppComponentMBean;
import weblogic.management.runtime.RuntimeMBean;
import weblogic.utils.NestedRuntimeException;

/*
 * Stand-in (stubs/, see README) for the application server's configuration repository, behind the
 * RepositoryMBean "Default": one plain text file a domain, DOMAIN.txt, in the folder that the
 * system property console.domains names (by default stubs/domains). A line "[object name]" starts
 * an MBean, and each line "Attribute=value" after it sets one of its attributes: a reference to
 * another MBean as its object name, an array one line an element. Loading the active domain also
 * registers the running server's runtime MBeans: its ServerRuntime, its ServerConfig, its
 * transaction statistics and a TypeRuntime for each deployment targeted to it, which follow later
 * changes of the deployments' targets.
 */
public final class DomainRepository {
	private DomainRepository() {}

	private static File getFile(String domain) {
		return new File(System.getProperty("console.domains", "stubs/domains"), domain + ".txt");
	}

	static String[] getDomains() {
		String[] files = getFile("").getParentFile().list();
		List out = new ArrayList();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].endsWith(".txt")) out.add(files[i].substring(0, files[i].length() - 4));
		}
		String[] domains = (String[])out.toArray(new String[out.size()]);
		Arrays.sort(domains);
		return domains;
	}

	/**
	 * Registers a domain's MBeans from its file, unless the domain is already registered.
	 */
	public static synchronized void loadDomain(String domain) throws ConfigurationException {
		MBeanHome home = Admin.getAdminMBeanHome();
		if (!home.getMBeansByType("Domain", domain).isEmpty()) return;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(getFile(domain)), "UTF-8"));
			try {
				MBeanProxy bean = null;
				String line;
				while ((line = in.readLine()) != null) {
					if (line.startsWith("[") && line.endsWith("]")) {
						bean = getProxy(home.register(new WebLogicObjectName(line.substring(1, line.length() - 1))));
					}
					else if (line.indexOf('=') != -1) {
						bean.load(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
					}
				}
			}
			finally {
				in.close();
			}
			if (domain.equals(Admin.getDomainName())) startServer(home, domain, Admin.getServerName());
		}
		catch (Exception x) {
			throw new ConfigurationException("Cannot load the domain " + domain, x);
		}
	}

	/**
	 * Writes a domain's configuration MBeans to its file, in object name order.
	 */
	static synchronized void saveDomain(String domain) throws ConfigurationException {
		Map beans = new TreeMap();
		for (Iterator it = Admin.getAdminMBeanHome().getAllMBeans(domain).iterator(); it.hasNext(); ) {
			WebLogicMBean bean = (WebLogicMBean)it.next();
			if (!(bean instanceof RuntimeMBean) && bean.getObjectName().getLocation() == null) beans.put(bean.getObjectName().toString(), bean);
		}
		try {
			PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(getFile(domain)), "UTF-8"));
			for (Iterator it = beans.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry entry = (Map.Entry)it.next();
				out.println("[" + entry.getKey() + "]");
				Map values = new TreeMap(getProxy((WebLogicMBean)entry.getValue()).getValues());
				for (Iterator v = values.entrySet().iterator(); v.hasNext(); ) {
					Map.Entry value = (Map.Entry)v.next();
					Object[] elements = (value.getValue() instanceof Object[]) ? (Object[])value.getValue() : new Object[] { value.getValue() };
					for (int i = 0; i < elements.length; i++) {
						if (elements[i] != null) out.println(value.getKey() + "=" + elements[i]);
					}
				}
			}
			out.close();
			if (out.checkError()) throw new IOException("Cannot write " + getFile(domain));
		}
		catch (IOException x) {
			throw new ConfigurationException("Cannot save the domain " + domain, x);
		}
	}

	/**
	 * Deploys an application's components that are targeted to the running server.
	 */
	static void loadApplication(WebLogicMBean application) throws ManagementException {
		MBeanHome home = Admin.getAdminMBeanHome();
		try {
			home.getMBean(application.getObjectName());
			String domain = application.getObjectName().getDomain();
			ServerMBean server = (ServerMBean)home.getMBean(new WebLogicObjectName(Admin.getServerName(), "Server", domain));
			for (Iterator it = home.getMBeansByClass(ComponentMBean.class, domain).iterator(); it.hasNext(); ) {
				ComponentMBean component = (ComponentMBean)it.next();
				if (application.equals(component.getParent())) deploy(home, component, server);
			}
		}
		catch (Exception x) {
			throw new ManagementException("Cannot load " + application.getName(), x);
		}
	}

	private static void startServer(MBeanHome home, String domain, String serverName) throws Exception {
		WebLogicMBean server = home.getMBean(new WebLogicObjectName(serverName, "Server", domain));
		MBeanProxy config = getProxy(home.register(new WebLogicObjectName(serverName, "ServerConfig", domain, serverName)));
		for (Iterator it = getProxy(server).getValues().entrySet().iterator(); it.hasNext(); ) {
			Map.Entry entry = (Map.Entry)it.next();
			config.set((String)entry.getKey(), entry.getValue());
		}
		String address = ((ServerMBean)server).getListenAddress();
		MBeanProxy runtime = getProxy(home.register(new WebLogicObjectName(serverName, "ServerRuntime", domain, serverName)));
		runtime.set("ListenAddress", (address == null || address.length() == 0) ? InetAddress.getLoopbackAddress().toString() : address);
		runtime.set("ListenPort", Integer.valueOf(((ServerMBean)server).getListenPort()));
		getProxy(home.register(new WebLogicObjectName(serverName, "JTATransactionStatisticsRuntime", domain, serverName,
			new WebLogicObjectName(serverName, "ServerRuntime", domain)))).set("Parent", runtime.getObjectName());
		for (Iterator it = home.getMBeansByClass(DeploymentMBean.class, domain).iterator(); it.hasNext(); ) {
			DeploymentMBean deployment = (DeploymentMBean)it.next();
			if (Arrays.asList(deployment.getTargets()).contains(server)) deploy(home, deployment, (ServerMBean)server);
		}
	}

	/**
	 * Registers a deployment's runtime on a server, where it is not yet there.
	 */
	private static void deploy(MBeanHome home, DeploymentMBean deployment, ServerMBean server) throws Exception {
		String serverName = ((WebLogicMBean)server).getName();
		try {
			getProxy(home.register(getRuntimeName(deployment, serverName))).set("Parent",
				new WebLogicObjectName(serverName, "ServerRuntime", deployment.getObjectName().getDomain(), serverName));
		}
		catch (MBeanCreationException x) {
		}
	}

	/**
	 * The name of a deployment's runtime on a server. A web application component's runtime is
	 * named APPLICATION_COMPONENT.
	 */
	private static WebLogicObjectName getRuntimeName(DeploymentMBean deployment, String serverName) throws MalformedObjectNameException {
		String domain = deployment.getObjectName().getDomain();
		String name = (deployment instanceof WebAppComponentMBean) ? deployment.getParent().getName() + "_" + deployment.getName() : deployment.getName();
		return new WebLogicObjectName(name, deployment.getType() + "Runtime", domain, serverName,
			new WebLogicObjectName(serverName, "ServerRuntime", domain));
	}

	/**
	 * After a change of a deployment's targets: deploys it on the running server where it is
	 * targeted there, else removes its runtime there. Nothing happens before the running server
	 * has started in the deployment's domain.
	 */
	static void targetsChanged(WebLogicObjectName deploymentName) {
		MBeanHome home = Admin.getAdminMBeanHome();
		String serverName = Admin.getServerName();
		try {
			home.getMBean(new WebLogicObjectName(serverName, "ServerRuntime", deploymentName.getDomain(), serverName));
			DeploymentMBean deployment = (DeploymentMBean)home.getMBean(deploymentName);
			ServerMBean server = (ServerMBean)home.getMBean(new WebLogicObjectName(serverName, "Server", deploymentName.getDomain()));
			if (Arrays.asList(deployment.getTargets()).contains(server)) deploy(home, deployment, server);
			else home.deleteMBean(getRuntimeName(deployment, serverName));
		}
		catch (InstanceNotFoundException x) {
		}
		catch (Exception x) {
			throw new NestedRuntimeException(x);
		}
	}

	private static MBeanProxy getProxy(WebLogicMBean bean) {
		return (MBeanProxy)Proxy.getInvocationHandler(bean);
	}
}
