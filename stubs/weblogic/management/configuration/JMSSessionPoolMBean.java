package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's JMS session pool configuration MBean.
 */
public interface JMSSessionPoolMBean extends ConfigurationMBean {
}
