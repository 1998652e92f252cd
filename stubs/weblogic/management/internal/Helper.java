package weblogic.management.internal;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;

import javax.management.DynamicMBean;

import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.ConfigurationException;
import weblogic.management.info.ExtendedAttributeInfo;
import weblogic.management.info.ExtendedInfo;

/*
 * Stand-in (stubs/, see README) for the application server's MBean type information: the
 * attributes of an MBean interface, read from its getters (getX, isX) and setters (setX).
 */
public final class Helper {
	private Helper() {}

	public static ExtendedInfo getMBeanInfo(Class mbeanInterface) throws ConfigurationException {
		if (!mbeanInterface.isInterface() || !WebLogicMBean.class.isAssignableFrom(mbeanInterface)) {
			throw new ConfigurationException("Not an MBean interface: " + mbeanInterface.getName());
		}
		Map getters = new TreeMap();
		Method[] methods = mbeanInterface.getMethods();
		for (int i = 0; i < methods.length; i++) {
			String attribute = getAttributeName(methods[i]);
			if (attribute != null) getters.put(attribute, methods[i]);
		}
		ExtendedAttributeInfo[] out = new ExtendedAttributeInfo[getters.size()];
		int n = 0;
		for (Object entry : getters.entrySet()) {
			String attribute = (String)((Map.Entry)entry).getKey();
			Method getter = (Method)((Map.Entry)entry).getValue();
			out[n++] = new ExtendedAttributeInfo(attribute, getter.getReturnType().getName(), true,
				getSetter(mbeanInterface, attribute) != null, getter.getName().startsWith("is"));
		}
		return new ExtendedInfo(mbeanInterface.getName(), out);
	}

	/**
	 * The attribute a getter reads, or null for any other method; DynamicMBean's own methods are
	 * none.
	 */
	static String getAttributeName(Method m) {
		String name = m.getName();
		if (m.getParameterTypes().length != 0 || m.getDeclaringClass() == DynamicMBean.class) return null;
		if (name.startsWith("get") && name.length() > 3) return name.substring(3);
		if (name.startsWith("is") && name.length() > 2 && m.getReturnType() == boolean.class) return name.substring(2);
		return null;
	}

	static Method getSetter(Class mbeanInterface, String attribute) {
		Method[] methods = mbeanInterface.getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals("set" + attribute) && methods[i].getParameterTypes().length == 1) return methods[i];
		}
		return null;
	}
}
