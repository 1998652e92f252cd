package weblogic.management;

import javax.management.DynamicMBean;

/*
 * Stand-in (stubs/, see README) for the application server's base of every MBean.
 */
public interface WebLogicMBean extends DynamicMBean {
	String getName();

	WebLogicObjectName getObjectName();

	WebLogicMBean getParent();

	String getType();

	void setParent(WebLogicMBean parent);
}
