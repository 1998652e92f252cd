package weblogic.management.info;

import javax.management.MBeanInfo;

/*
 * Stand-in (stubs/, see README) for the application server's description of an MBean type, whose
 * attributes are ExtendedAttributeInfos.
 */
public class ExtendedInfo extends MBeanInfo {
	public ExtendedInfo(String className, ExtendedAttributeInfo[] attributes) {
		super(className, null, attributes, null, null, null);
	}
}
