package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's class deployment configuration MBean.
 */
public interface ClassDeploymentMBean extends DeploymentMBean {
}
