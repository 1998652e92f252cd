package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's EJB component configuration MBean.
 */
public interface EJBComponentMBean extends ComponentMBean {
}
