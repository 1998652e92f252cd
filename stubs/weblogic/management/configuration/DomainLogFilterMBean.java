package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's domain log filter configuration MBean.
 */
public interface DomainLogFilterMBean extends ConfigurationMBean {
}
