package weblogic.management;

import weblogic.management.configuration.ServerMBean;
import weblogic.management.internal.DomainRepository;
import weblogic.utils.NestedRuntimeException;

/*
 * Stand-in (stubs/, see README) for the application server's access to the running server: here
 * the running server is the admin server of the active domain. The active domain's and the running
 * server's names come from the system properties console.domain and console.server, by default the
 * shipped domain's "mydomain" and "myserver".
 */
public final class Admin {
	private static final MBeanHome HOME = new MBeanHome();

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
	 * The running server's configuration, loading the active domain where it is not yet loaded.
	 */
	public static ServerMBean getLocalServer() {
		try {
			DomainRepository.loadDomain(getDomainName());
			return (ServerMBean)HOME.getMBean(new WebLogicObjectName(getServerName(), "Server", getDomainName()));
		}
		catch (Exception x) {
			throw new NestedRuntimeException(x);
		}
	}

	public static String getServerName() {
		return System.getProperty("console.server", "myserver");
	}

	public static boolean isAdminServer() {
		return true;
	}

	public ServerMBean getServer() {
		return getLocalServer();
	}
}
