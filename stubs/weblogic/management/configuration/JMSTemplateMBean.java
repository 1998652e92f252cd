package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's JMS template configuration MBean.
 */
public interface JMSTemplateMBean extends DeploymentMBean {
}
