package weblogic.management.runtime;

/*
 * Stand-in (stubs/, see README) for the application server's EJB home runtime MBean.
 */
public interface EJBHomeRuntimeMBean extends RuntimeMBean {
}
