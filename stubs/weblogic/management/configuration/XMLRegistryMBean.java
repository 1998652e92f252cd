package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's XML registry configuration MBean.
 */
public interface XMLRegistryMBean extends ConfigurationMBean {
}
