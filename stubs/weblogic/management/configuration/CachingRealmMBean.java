package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's caching realm configuration MBean.
 */
public interface CachingRealmMBean extends ConfigurationMBean {
}
