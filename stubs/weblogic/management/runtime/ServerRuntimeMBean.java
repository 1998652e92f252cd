package weblogic.management.runtime;

/*
 * Stand-in (stubs/, see README) for the application server's server runtime MBean.
 */
public interface ServerRuntimeMBean extends RuntimeMBean {
	String getListenAddress();

	int getListenPort();
}
