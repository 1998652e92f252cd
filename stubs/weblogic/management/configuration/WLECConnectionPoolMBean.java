package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's WLEC connection pool configuration MBean.
 */
public interface WLECConnectionPoolMBean extends ConfigurationMBean {
}
