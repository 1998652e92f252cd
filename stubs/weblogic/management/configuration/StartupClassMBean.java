package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's startup class configuration MBean.
 */
public interface StartupClassMBean extends ClassDeploymentMBean {
}
