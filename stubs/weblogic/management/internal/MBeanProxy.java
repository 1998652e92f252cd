package weblogic.management.internal;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.InstanceNotFoundException;
import javax.management.MalformedObjectNameException;

import weblogic.management.Admin;
import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.ApplicationMBean;
import weblogic.management.configuration.RepositoryMBean;

/*
 * Stand-in (stubs/, see README) for the application server's MBean implementation: one generic
 * handler behind every MBean interface (a java.lang.reflect.Proxy). It keeps the attribute values,
 * a reference to another MBean as its object name, and answers the typed getters and setters,
 * isX, addX and removeX on array attributes, and the DynamicMBean view. Equal by object name.
 */
public class MBeanProxy implements InvocationHandler {
	private final Class mInterface;
	private final WebLogicObjectName mObjectName;
	private final Map mValues = new HashMap();

	public MBeanProxy(Class mbeanInterface, WebLogicObjectName objectName) {
		mInterface = mbeanInterface;
		mObjectName = objectName;
	}

	public WebLogicObjectName getObjectName() {
		return mObjectName;
	}

	Class getInterface() {
		return mInterface;
	}

	/**
	 * A snapshot of the stored values: object names stand for MBeans.
	 */
	Map getValues() {
		synchronized (mValues) {
			return new HashMap(mValues);
		}
	}

	public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
		String name = m.getName();
		Object arg = (args == null) ? null : args[0];
		if (m.getDeclaringClass() == Object.class) {
			if (name.equals("equals")) return Boolean.valueOf(arg instanceof WebLogicMBean && mObjectName.equals(((WebLogicMBean)arg).getObjectName()));
			if (name.equals("hashCode")) return Integer.valueOf(mObjectName.hashCode());
			return mObjectName.toString();
		}
		if (m.getDeclaringClass() == RepositoryMBean.class) {
			if (name.equals("getDomains")) return DomainRepository.getDomains();
			if (name.equals("loadDomain")) DomainRepository.loadDomain((String)arg);
			else DomainRepository.saveDomain((String)arg);
			return null;
		}
		if (m.getDeclaringClass() == ApplicationMBean.class && name.equals("load")) {
			DomainRepository.loadApplication((WebLogicMBean)proxy);
			return null;
		}
		if (name.equals("getObjectName")) return mObjectName;
		if (name.equals("getName")) return mObjectName.getName();
		if (name.equals("getType")) return mObjectName.getType();
		if (name.equals("getMBeanInfo")) return Helper.getMBeanInfo(mInterface);
		// In this stub, an attribute name the interface does not have gives null, and setAttribute
		// below stores a value under any name. The JMX DynamicMBean contract has both methods
		// throw AttributeNotFoundException instead.
		if (name.equals("getAttribute")) return get((String)arg);
		if (name.equals("setAttribute")) {
			set(((Attribute)arg).getName(), ((Attribute)arg).getValue());
			return null;
		}
		if (name.equals("getAttributes")) {
			AttributeList out = new AttributeList();
			String[] names = (String[])arg;
			for (int i = 0; i < names.length; i++) out.add(new Attribute(names[i], get(names[i])));
			return out;
		}
		if (name.equals("setAttributes")) {
			for (Iterator it = ((AttributeList)arg).iterator(); it.hasNext(); ) {
				Attribute a = (Attribute)it.next();
				set(a.getName(), a.getValue());
			}
			return arg;
		}
		String attribute = Helper.getAttributeName(m);
		if (attribute != null) return toValue(get(attribute), m.getReturnType());
		if (name.startsWith("set")) set(name.substring(3), arg);
		else if (name.startsWith("add")) changeArray(name.substring(3) + "s", arg, true);
		else if (name.startsWith("remove")) changeArray(name.substring(6) + "s", arg, false);
		else throw new UnsupportedOperationException(name);
		return null;
	}

	private Object get(String attribute) {
		synchronized (mValues) {
			return mValues.get(attribute);
		}
	}

	void set(String attribute, Object value) {
		if (value instanceof WebLogicMBean) {
			value = ((WebLogicMBean)value).getObjectName();
		}
		else if (value instanceof WebLogicMBean[]) {
			WebLogicMBean[] beans = (WebLogicMBean[])value;
			WebLogicObjectName[] names = new WebLogicObjectName[beans.length];
			for (int i = 0; i < beans.length; i++) names[i] = beans[i].getObjectName();
			value = names;
		}
		synchronized (mValues) {
			mValues.put(attribute, value);
		}
		if (attribute.equals("Targets")) DomainRepository.targetsChanged(mObjectName);
	}

	private void changeArray(String attribute, Object bean, boolean add) {
		synchronized (mValues) {
			Object[] current = (Object[])mValues.get(attribute);
			List names = new ArrayList((current == null) ? new ArrayList() : Arrays.asList(current));
			WebLogicObjectName name = ((WebLogicMBean)bean).getObjectName();
			names.remove(name);
			if (add) names.add(name);
			mValues.put(attribute, names.toArray(new WebLogicObjectName[names.size()]));
		}
		if (attribute.equals("Targets")) DomainRepository.targetsChanged(mObjectName);
	}

	/**
	 * Sets an attribute from its text in a domain file, typed by the interface's getter; an
	 * array attribute takes one element a call.
	 */
	void load(String attribute, String text) throws MalformedObjectNameException {
		Class type = String.class;
		Method[] methods = mInterface.getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (attribute.equals(Helper.getAttributeName(methods[i]))) type = methods[i].getReturnType();
		}
		Class element = type.isArray() ? type.getComponentType() : type;
		Object value;
		if (WebLogicMBean.class.isAssignableFrom(element)) value = new WebLogicObjectName(text);
		else if (element == int.class) value = Integer.valueOf(text);
		else if (element == long.class) value = Long.valueOf(text);
		else if (element == boolean.class) value = Boolean.valueOf(text);
		else value = text;
		if (type.isArray()) {
			Object[] current = (Object[])get(attribute);
			List values = new ArrayList((current == null) ? new ArrayList() : Arrays.asList(current));
			values.add(value);
			value = values.toArray((Object[])Array.newInstance(value.getClass(), values.size()));
		}
		set(attribute, value);
	}

	/**
	 * A stored value as the getter's type: object names become the MBeans they name (an MBean no
	 * longer registered is left out), and an unset value is the type's default.
	 */
	private static Object toValue(Object stored, Class type) {
		if (type.isArray() && WebLogicMBean.class.isAssignableFrom(type.getComponentType())) {
			Object[] names = (stored == null) ? new Object[0] : (Object[])stored;
			List beans = new ArrayList();
			for (int i = 0; i < names.length; i++) {
				Object bean = lookup((WebLogicObjectName)names[i]);
				if (bean != null) beans.add(bean);
			}
			return beans.toArray((Object[])Array.newInstance(type.getComponentType(), beans.size()));
		}
		if (WebLogicMBean.class.isAssignableFrom(type)) return (stored == null) ? null : lookup((WebLogicObjectName)stored);
		if (stored == null && type.isArray()) return Array.newInstance(type.getComponentType(), 0);
		if (stored == null && type.isPrimitive()) return Array.get(Array.newInstance(type, 1), 0);
		return stored;
	}

	private static Object lookup(WebLogicObjectName name) {
		try {
			return Admin.getAdminMBeanHome().getMBean(name);
		}
		catch (InstanceNotFoundException x) {
			return null;
		}
	}
}
