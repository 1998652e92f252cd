package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's JMS connection consumer configuration MBean.
 */
public interface JMSConnectionConsumerMBean extends ConfigurationMBean {
}
