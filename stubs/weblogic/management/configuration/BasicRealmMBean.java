package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's basic realm configuration MBean.
 */
public interface BasicRealmMBean extends ConfigurationMBean {
}
