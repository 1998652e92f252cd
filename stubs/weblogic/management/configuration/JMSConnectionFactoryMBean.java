package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's JMS connection factory configuration MBean.
 */
public interface JMSConnectionFactoryMBean extends DeploymentMBean {
}
