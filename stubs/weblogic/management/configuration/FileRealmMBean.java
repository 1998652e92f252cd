package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's file realm configuration MBean.
 */
public interface FileRealmMBean extends ConfigurationMBean {
}
