package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's JMS store configuration MBean.
 */
public interface JMSStoreMBean extends ConfigurationMBean {
}
