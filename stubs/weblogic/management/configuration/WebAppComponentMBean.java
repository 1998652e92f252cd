package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's web application component configuration MBean.
 */
public interface WebAppComponentMBean extends ComponentMBean {
	String getURI();

	void setURI(String uri);
}
