package weblogic.management.configuration.application;

import weblogic.management.configuration.ConfigurationMBean;

/*
 * Stand-in (stubs/, see README) for the application server's EJB field map MBean.
 */
public interface EJBFieldMapMBean extends ConfigurationMBean {
}
