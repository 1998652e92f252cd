package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's cluster configuration MBean.
 */
public interface ClusterMBean extends TargetMBean {
}
