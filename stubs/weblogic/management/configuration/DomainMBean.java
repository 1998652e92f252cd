package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's domain configuration MBean.
 */
public interface DomainMBean extends ConfigurationMBean {
	SecurityMBean getSecurity();
}
