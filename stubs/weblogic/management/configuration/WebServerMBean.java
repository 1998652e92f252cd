package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's web server configuration MBean (a child of each server).
 */
public interface WebServerMBean extends ConfigurationMBean {
	String getLogFileName();

	void setLogFileName(String logFileName);
}
