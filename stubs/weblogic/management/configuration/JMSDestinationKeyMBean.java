package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's JMS destination key configuration MBean.
 */
public interface JMSDestinationKeyMBean extends ConfigurationMBean {
}
