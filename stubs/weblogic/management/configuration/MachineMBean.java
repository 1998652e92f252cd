package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's machine configuration MBean.
 */
public interface MachineMBean extends ConfigurationMBean {
}
