package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's shutdown class configuration MBean.
 */
public interface ShutdownClassMBean extends ClassDeploymentMBean {
}
