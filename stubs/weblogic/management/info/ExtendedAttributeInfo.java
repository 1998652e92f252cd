package weblogic.management.info;

import javax.management.MBeanAttributeInfo;

/*
 * Stand-in (stubs/, see README) for the application server's description of an MBean attribute.
 */
public class ExtendedAttributeInfo extends MBeanAttributeInfo {
	public ExtendedAttributeInfo(String name, String type, boolean isReadable, boolean isWritable, boolean isIs) {
		super(name, type, null, isReadable, isWritable, isIs);
	}
}
