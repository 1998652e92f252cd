package weblogic.management;

import weblogic.management.configuration.ConfigurationException;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.internal.DomainRepository;
import weblogic.utils.NestedRuntimeException;

/*
 * Stand-in (stubs/, see README) for the application server's access to the running server, which
 * has its active domain loaded from the start. The active domain's, the running server's and the
 * domain's admin server's names come from the system properties console.domain, console.server and
 * console.adminServer, by default the shipped domain's "mydomain", "myserver" and "myserver".
 */
public final class Admin {
	private static final MBeanHome HOME = new MBeanHome();

	static {
		try {
			DomainRepository.loadDomain(getDomainName());
		}
		catch (ConfigurationException x) {
			throw new NestedRuntimeException(x);
		}
	}

	private Admin() {}

	public static MBeanHome getAdminMBeanHome() {
		return HOME;
	}

	public static Admin getAdminServer() {
		return new Admin();
	}

	public static String getDomainName() {
		return System.getProperty("console.domain", "mydomain");
	}

	/**
	 * The running server's configuration.
	 */
	public static ServerMBean getLocalServer() {
		return getServer(getServerName());
	}

	private static ServerMBean getServer(String name) {
		try {
			return (ServerMBean)HOME.getMBean(new WebLogicObjectName(name, "Server", getDomainName()));
		}
		catch (Exception x) {
			throw new NestedRuntimeException(x);
		}
	}

	private static String getAdminServerName() {
		return System.getProperty("console.adminServer", "myserver");
	}

	public static String getServerName() {
		return System.getProperty("console.server", "myserver");
	}

	public static boolean isAdminServer() {
		return getServerName().equals(getAdminServerName());
	}

	/**
	 * The admin server's configuration.
	 */
	public ServerMBean getServer() {
		return getServer(getAdminServerName());
	}
}
