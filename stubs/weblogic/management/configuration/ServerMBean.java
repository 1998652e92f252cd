package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's server configuration MBean.
 */
public interface ServerMBean extends TargetMBean {
	ClusterMBean getCluster();

	String getListenAddress();

	int getListenPort();

	WebServerMBean getWebServer();

	void setCluster(ClusterMBean cluster);

	void setListenAddress(String listenAddress);

	void setListenPort(int listenPort);
}
