package weblogic.server;

import weblogic.management.Admin;
import weblogic.management.configuration.ServerMBean;

/*
 * Stand-in (stubs/, see README) for the application server's running server.
 */
public final class Server {
	private Server() {}

	public static ServerMBean getConfig() {
		return Admin.getLocalServer();
	}
}
