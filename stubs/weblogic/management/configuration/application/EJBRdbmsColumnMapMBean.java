package weblogic.management.configuration.application;

import weblogic.management.configuration.ConfigurationMBean;

/*
 * Stand-in (stubs/, see README) for the application server's EJB RDBMS column map MBean.
 */
public interface EJBRdbmsColumnMapMBean extends ConfigurationMBean {
}
