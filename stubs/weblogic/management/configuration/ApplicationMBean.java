package weblogic.management.configuration;

import weblogic.management.ManagementException;

/*
 * Stand-in (stubs/, see README) for the application server's application configuration MBean.
 */
public interface ApplicationMBean extends ConfigurationMBean {
	boolean isEar();

	/**
	 * Deploys the application's components to the running server.
	 */
	void load() throws ManagementException;
}
