package weblogic.management;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.management.Attribute;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import weblogic.management.configuration.ConfigurationException;
import weblogic.management.configuration.ConfigurationMBean;
import weblogic.management.internal.Helper;
import weblogic.management.internal.MBeanProxy;
import weblogic.management.runtime.RuntimeMBean;

/*
 * Stand-in (stubs/, see README) for the application server's MBean home: an in-memory registry of
 * MBeans by object name. From the start it holds the domain "weblogic" with the repository
 * "Default", through which the other domains are loaded. Look-ups answer fresh modifiable sets.
 */
public class MBeanHome {
	private static final String[] PACKAGES = {
		"weblogic.management.configuration.",
		"weblogic.management.configuration.application.",
		"weblogic.management.runtime."
	};

	private final Map mBeans = new HashMap();

	MBeanHome() {
		try {
			createAdminMBean("weblogic", "Domain", "weblogic");
			createAdminMBean("Default", "Repository", "weblogic");
		}
		catch (MBeanCreationException x) {
			throw new IllegalStateException(x);
		}
	}

	/**
	 * Creates an MBean on a domain, its parent the domain's MBean where there is one.
	 */
	public WebLogicMBean createAdminMBean(String name, String type, String domain) throws MBeanCreationException {
		return create(name, type, domain, null);
	}

	public WebLogicMBean createAdminMBean(String name, String type, String domain, ConfigurationMBean parent) throws MBeanCreationException {
		return create(name, type, domain, parent);
	}

	/**
	 * Read-only attributes of an MBean type are the new MBean's children, created with it under
	 * its name.
	 */
	private WebLogicMBean create(String name, String type, String domain, WebLogicMBean parent) throws MBeanCreationException {
		WebLogicMBean bean;
		try {
			bean = register(new WebLogicObjectName(name, type, domain, null, (parent == null) ? null : parent.getObjectName()));
			bean.setParent((parent != null) ? parent : (WebLogicMBean)mBeans.get(new WebLogicObjectName(domain, "Domain", domain)));
			MBeanAttributeInfo[] attributes = Helper.getMBeanInfo(getInterface(type)).getAttributes();
			for (int i = 0; i < attributes.length; i++) {
				if (attributes[i].isWritable() || !attributes[i].getType().startsWith("weblogic.")) continue;
				Class child = Class.forName(attributes[i].getType());
				if (child.isInterface() && WebLogicMBean.class.isAssignableFrom(child)) {
					String childType = child.getName().substring(child.getName().lastIndexOf('.') + 1).replaceFirst("MBean$", "");
					bean.setAttribute(new Attribute(attributes[i].getName(), create(name, childType, domain, bean)));
				}
			}
		}
		catch (MBeanCreationException x) {
			throw x;
		}
		catch (MalformedObjectNameException x) {
			throw new MBeanCreationException("Bad name: " + name, x);
		}
		catch (ConfigurationException x) {
			throw new MBeanCreationException("Bad type: " + type, x);
		}
		catch (Exception x) {
			throw new MBeanCreationException("Cannot create " + name, x);
		}
		return bean;
	}

	/**
	 * Registers a new MBean with no values. Its interface is chosen from its type: TypeMBean in
	 * the configuration or runtime packages (a "ServerConfig" is a ServerMBean), else RuntimeMBean
	 * for a runtime type.
	 */
	public synchronized WebLogicMBean register(WebLogicObjectName name) throws MBeanCreationException {
		if (mBeans.containsKey(name)) {
			throw new MBeanCreationException("An MBean named " + name + " exists", new InstanceAlreadyExistsException(name.toString()));
		}
		Class mbeanInterface = getInterface(name.getType());
		WebLogicMBean bean = (WebLogicMBean)Proxy.newProxyInstance(mbeanInterface.getClassLoader(),
			new Class[] { mbeanInterface }, new MBeanProxy(mbeanInterface, name));
		mBeans.put(name, bean);
		return bean;
	}

	private static Class getInterface(String type) throws MBeanCreationException {
		String base = type.endsWith("Config") ? type.substring(0, type.length() - "Config".length()) : type;
		for (int i = 0; i < PACKAGES.length; i++) {
			try {
				return Class.forName(PACKAGES[i] + base + "MBean");
			}
			catch (ClassNotFoundException x) {
			}
		}
		if (type.endsWith("Runtime")) return RuntimeMBean.class;
		throw new MBeanCreationException("Unknown MBean type: " + type);
	}

	/**
	 * Unregisters an MBean and, first, the MBeans whose parent it is.
	 */
	public synchronized void deleteMBean(ObjectName name) throws InstanceNotFoundException {
		WebLogicMBean bean = getMBean(name);
		for (Iterator it = getAllMBeans().iterator(); it.hasNext(); ) {
			WebLogicMBean child = (WebLogicMBean)it.next();
			if (!child.equals(bean) && bean.equals(child.getParent())) deleteMBean(child.getObjectName());
		}
		mBeans.remove(name);
	}

	public synchronized Set getAllMBeans() {
		return new HashSet(mBeans.values());
	}

	public Set getAllMBeans(String domain) {
		Set out = getAllMBeans();
		for (Iterator it = out.iterator(); it.hasNext(); ) {
			if (!((WebLogicMBean)it.next()).getObjectName().getDomain().equals(domain)) it.remove();
		}
		return out;
	}

	public synchronized WebLogicMBean getMBean(ObjectName name) throws InstanceNotFoundException {
		WebLogicMBean bean = (WebLogicMBean)mBeans.get(name);
		if (bean == null) throw new InstanceNotFoundException(String.valueOf(name));
		return bean;
	}

	public Set getMBeansByClass(Class ofClass, String domain) {
		Set out = getAllMBeans(domain);
		for (Iterator it = out.iterator(); it.hasNext(); ) {
			if (!ofClass.isInstance(it.next())) it.remove();
		}
		return out;
	}

	public Set getMBeansByType(String type, String domain) {
		Set out = getAllMBeans(domain);
		for (Iterator it = out.iterator(); it.hasNext(); ) {
			if (!((WebLogicMBean)it.next()).getType().equals(type)) it.remove();
		}
		return out;
	}
}
