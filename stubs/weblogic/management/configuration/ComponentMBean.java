package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's application component configuration MBean.
 */
public interface ComponentMBean extends DeploymentMBean {
}
