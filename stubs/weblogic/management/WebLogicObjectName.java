package weblogic.management;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import weblogic.utils.NestedRuntimeException;

/*
 * Stand-in (stubs/, see README) for the application server's MBean object name: a JMX object name
 * with the keys Name, Type and, where given, Location and Parent (the parent's object name,
 * quoted), e.g. mydomain:Name=shop,Type=WebAppComponent,Parent="mydomain:Name=app1,Type=Application".
 * Its text form round-trips through new WebLogicObjectName(String).
 */
public class WebLogicObjectName extends ObjectName {
	public WebLogicObjectName(String name) throws MalformedObjectNameException {
		super(name);
	}

	public WebLogicObjectName(String name, String type, String domain) throws MalformedObjectNameException {
		this(name, type, domain, null, null);
	}

	public WebLogicObjectName(String name, String type, String domain, String location) throws MalformedObjectNameException {
		this(name, type, domain, location, null);
	}

	public WebLogicObjectName(String name, String type, WebLogicObjectName parent) throws MalformedObjectNameException {
		this(name, type, parent.getDomain(), null, parent);
	}

	public WebLogicObjectName(String name, String type, String domain, String location, WebLogicObjectName parent) throws MalformedObjectNameException {
		super(domain + ":Name=" + name + ",Type=" + type
			+ ((location == null) ? "" : ",Location=" + location)
			+ ((parent == null) ? "" : ",Parent=" + quote(parent.getCanonicalName())));
	}

	public String getLocation() {
		return getKeyProperty("Location");
	}

	public String getName() {
		return getKeyProperty("Name");
	}

	public WebLogicObjectName getParent() {
		String parent = getKeyProperty("Parent");
		try {
			return (parent == null) ? null : new WebLogicObjectName(unquote(parent));
		}
		catch (MalformedObjectNameException x) {
			throw new NestedRuntimeException(x);
		}
	}

	public String getType() {
		return getKeyProperty("Type");
	}
}
