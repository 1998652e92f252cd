package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's virtual host configuration MBean.
 */
public interface VirtualHostMBean extends ConfigurationMBean {
}
