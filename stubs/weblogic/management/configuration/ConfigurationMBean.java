package weblogic.management.configuration;

import weblogic.management.WebLogicMBean;

/*
 * Stand-in (stubs/, see README) for the application server's base of the configuration MBeans.
 */
public interface ConfigurationMBean extends WebLogicMBean {
}
