package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

/*
 * Stand-in (stubs/, see README) for the application server's base of the runtime MBeans.
 */
public interface RuntimeMBean extends WebLogicMBean {
}
