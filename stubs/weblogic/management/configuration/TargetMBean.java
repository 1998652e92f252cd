package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's deployment target MBean.
 */
public interface TargetMBean extends ConfigurationMBean {
}
