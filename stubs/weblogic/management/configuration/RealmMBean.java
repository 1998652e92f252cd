package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's security realm configuration MBean.
 */
public interface RealmMBean extends ConfigurationMBean {
}
