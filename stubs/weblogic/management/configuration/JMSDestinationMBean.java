package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's JMS destination configuration MBean.
 */
public interface JMSDestinationMBean extends DeploymentMBean {
}
