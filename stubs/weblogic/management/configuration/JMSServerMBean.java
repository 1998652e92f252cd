package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's JMS server configuration MBean.
 */
public interface JMSServerMBean extends ConfigurationMBean {
}
