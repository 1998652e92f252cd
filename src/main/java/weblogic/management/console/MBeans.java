package weblogic.management.console;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import weblogic.management.Admin;
import weblogic.management.DistributedManagementException;
import weblogic.management.MBeanCreationException;
import weblogic.management.MBeanHome;
import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.ConfigurationException;
import weblogic.management.configuration.ConfigurationMBean;
import weblogic.management.configuration.DeploymentMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.RepositoryMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.info.ExtendedAttributeInfo;
import weblogic.management.info.ExtendedInfo;
import weblogic.management.internal.Helper;
import weblogic.management.runtime.RuntimeMBean;
import weblogic.utils.NestedRuntimeException;
import weblogic.utils.StringUtils;

/*
**
** Static MBeans Utilities
**
*/

public abstract class MBeans {
	public static final Class CLASS_BASICREALM;
	public static final Class CLASS_CACHINGREALM;
	public static final Class CLASS_CLUSTER;
	public static final Class CLASS_CLASSDEPLOYMENT;
	public static final Class CLASS_DOMAINLOGFILTER;
	public static final Class CLASS_EJBHOMERUNTIME;
	public static final Class CLASS_JDBCCONNECTIONPOOL;
	public static final Class CLASS_JMSSTORE;
	public static final Class CLASS_JMSDESTINATION;
	public static final Class CLASS_JMSCONNECTIONFACTORY;
	public static final Class CLASS_JMSTEMPLATE;
	public static final Class CLASS_MACHINE;
	public static final Class CLASS_SERVER;
	public static final Class CLASS_TARGET;
 	public static final Class CLASS_REPOSITORY;
	public static final Class CLASS_WEBAPPCOMPONENT;
	public static final Class CLASS_WEBSERVER;
	public static final Class CLASS_VIRTUALHOST;
	public static final Class CLASS_XMLREGISTRY;

	private static final Comparator MBEAN_COMPARATOR;
	private static final Object domainLoadLock;

	static {
		// A class that cannot be loaded aborts initialization of MBeans, so the class cannot be
		// used at all afterwards.
		try {
			CLASS_BASICREALM            = Class.forName("weblogic.management.configuration.BasicRealmMBean");
			CLASS_CACHINGREALM          = Class.forName("weblogic.management.configuration.CachingRealmMBean");
			CLASS_CLASSDEPLOYMENT       = Class.forName("weblogic.management.configuration.ClassDeploymentMBean");
			CLASS_CLUSTER               = Class.forName("weblogic.management.configuration.ClusterMBean");
			CLASS_DOMAINLOGFILTER       = Class.forName("weblogic.management.configuration.DomainLogFilterMBean");
			CLASS_EJBHOMERUNTIME        = Class.forName("weblogic.management.runtime.EJBHomeRuntimeMBean");
			CLASS_JDBCCONNECTIONPOOL    = Class.forName("weblogic.management.configuration.JDBCConnectionPoolMBean");
			CLASS_JMSSTORE              = Class.forName("weblogic.management.configuration.JMSStoreMBean");
			CLASS_JMSCONNECTIONFACTORY  = Class.forName("weblogic.management.configuration.JMSConnectionFactoryMBean");
			CLASS_JMSDESTINATION        = Class.forName("weblogic.management.configuration.JMSDestinationMBean");
			CLASS_JMSTEMPLATE           = Class.forName("weblogic.management.configuration.JMSTemplateMBean");
			CLASS_MACHINE               = Class.forName("weblogic.management.configuration.MachineMBean");
			CLASS_REPOSITORY			= Class.forName("weblogic.management.configuration.RepositoryMBean");
		 	CLASS_SERVER                = Class.forName("weblogic.management.configuration.ServerMBean");
		 	CLASS_TARGET                = Class.forName("weblogic.management.configuration.TargetMBean");
		 	CLASS_WEBAPPCOMPONENT       = Class.forName("weblogic.management.configuration.WebAppComponentMBean");
		 	CLASS_WEBSERVER             = Class.forName("weblogic.management.configuration.WebServerMBean");
		 	CLASS_VIRTUALHOST           = Class.forName("weblogic.management.configuration.VirtualHostMBean");
		 	CLASS_XMLREGISTRY           = Class.forName("weblogic.management.configuration.XMLRegistryMBean");
		}
		catch (Exception x) {
			throw new NestedRuntimeException(x);
		}

		// Shared by every sortMBeans call.
		MBEAN_COMPARATOR = new ConsoleComparator();
		// Serializes repository.loadDomain calls across all threads in getDomain.
		domainLoadLock = new Object();
	}

	/**
	 * Creates a copy of an MBean under the same parent with a new name.
	 */
	public static WebLogicMBean clone(WebLogicMBean in, String newName) throws InstanceNotFoundException, RemoteException, MBeanRegistrationException, MBeanCreationException, AttributeNotFoundException, MBeanException, ReflectionException {
		// The copy gets the same parent and type as the source; only the name differs.
		WebLogicObjectName parent = in.getObjectName().getParent();
		WebLogicMBean out = createMBean(newName, in.getType(), parent);
		copyValues(in, out);
		return out;
	}

	public static WebLogicMBean cloneWithoutParent(WebLogicMBean in, String newName) throws InstanceNotFoundException, RemoteException, MBeanRegistrationException, MBeanCreationException, AttributeNotFoundException, MBeanException, ReflectionException {
		WebLogicObjectName domain;
		try {
			// The parent is the Domain named after the source's JMX domain, so createMBean takes
			// its Domain branch.
			domain = new WebLogicObjectName(in.getObjectName().getDomain(), "Domain", in.getObjectName().getDomain());
		}
		catch (MalformedObjectNameException x) {
			throw new NestedRuntimeException(x);
		}
		WebLogicMBean out = createMBean(newName, in.getType(), domain);
		copyValues(in, out);
		return out;
	}

	/**
	 * Set the <code>DynamicMBean</code> attributes of the output
	 * <code>WebLogicMBean</code> to be the same as the attribute values
	 * of the input DynamicMBean.  The name, type, parent, etc will NOT change.
	 *
	 * In addition to setAttributes, detects complex types and recursively
	 * copies their values.
	 */
	private static void copyValues(WebLogicMBean from, WebLogicMBean to) throws AttributeNotFoundException, MBeanException, ReflectionException {
		ArrayList readOnlyAttributes = new ArrayList();
		ArrayList writeableAttributes = new ArrayList();
		// The attribute list comes from the target's info, so only attributes the target declares
		// are copied. Every entry must be an ExtendedAttributeInfo, or the cast throws
		// ClassCastException.
		MBeanAttributeInfo[] attributeInfos = to.getMBeanInfo().getAttributes();
		for (int i = 0; i < attributeInfos.length; i++) {
			ExtendedAttributeInfo eai = (ExtendedAttributeInfo) attributeInfos[i];
			// These four attributes identify the new bean; copying them would overwrite the name,
			// type or parent it was just created with.
			if ( (eai.getName().equals("Name")) ||
				 (eai.getName().equals("ObjectName")) ||
				 (eai.getName().equals("Type")) ||
				 (eai.getName().equals("Parent"))) continue;

			if (eai.isWritable()) {
				writeableAttributes.add(attributeInfos[i].getName());
			}
			else {
				readOnlyAttributes.add(attributeInfos[i].getName());
			}
		}

		String[] atts = new String[writeableAttributes.size()];
		writeableAttributes.toArray(atts);
		to.setAttributes(from.getAttributes(atts));

		// Recursively copy the MBeans referenced by read-only attributes.
		Iterator it = readOnlyAttributes.iterator();
		while (it.hasNext()) {
			String att = (String)it.next();
			Object a = from.getAttribute(att);
			Object b = to.getAttribute(att);
			// A read-only attribute holding object names on both sides refers to a child bean. The
			// source child's values are copied into the target's existing child, recursing as deep
			// as the children go.
			if ( (a != null) && (b != null) &&
				 ((a instanceof WebLogicObjectName)) && ((b instanceof WebLogicObjectName)) ) {
				// A failure on one child fails the copy, so that a clone is not taken as whole
				// without its child's values.
				try {
					copyValues(getMBean((WebLogicObjectName)a), getMBean((WebLogicObjectName)b));
				}
				catch (Exception x) { throw new MBeanException(x); }

			}
		}
	}

	/**
	 * Creates a WebLogicMBeans.
	 *
	 * @param name the MBean's name.
	 * @param type the type of MBean to create.
	 * @param parent the parent of the MBean to spawn.
	 *
	 * @return the newly createed WebLogicMBean.
	 * @throws MBeanRegistrationException
	 * @throws MBeanCreationException
	 * @throws RemoteException
	 * @throws InstanceNotFoundException
	 *
	 * @see weblogic.management.WebLogicMBean
	 */
	public static WebLogicMBean createMBean(String name, String type, WebLogicObjectName parent) throws MBeanRegistrationException, MBeanCreationException, RemoteException, InstanceNotFoundException {
		// Quit early on a inproperly named mbeans.
		if ((StringUtils.isEmptyString(name)) && (!type.equals("XMLRegistryEntry"))) throw new MBeanCreationException("Name must not be empty.");

		// Create the MBean.  If the MBean is going to be created on the domain, handle it specially.

		WebLogicMBean bean;

		// The empty-name check above lets only XMLRegistryEntry through. A Domain parent is passed
		// by name; any other parent is resolved to its bean and passed along with its JMX domain.
		if (parent.getType().equals("Domain")) {
			bean = getMBeanHome().createAdminMBean(name, type, parent.getName());
		}
		else {
			bean = getMBeanHome().createAdminMBean(name, type, parent.getDomain(), (ConfigurationMBean)getMBean(parent));
		}

		return bean;
	}

	/**
	 * Answers the active/current <code>DomainMBean</code>.
	 *
	 * @return The currently active <code>DomainMBean</code>.
	 *
	 * @see weblogic.management.configuration.DomainMBean
	 */
	public static DomainMBean getActiveDomain() {
		try {
			// May load the active domain from its repository if it is not yet in memory. Any
			// failure becomes unchecked.
			return ((DomainMBean)getMBean(makeDomainObjectName(Admin.getDomainName())));
		}
		catch (Exception x) {
			throw new NestedRuntimeException("!?No active domain?!", x);
		}
	}

	/**
	 * Answers the AdminServer.
	 *
	 * @return the ServerMBean that represents the AdminSever.
	 *
	 * @see weblogic.management.configuration.ServerMBean
	 */
	public static ServerMBean getAdminServer() {
		try {
			// The admin server is looked up by name in the active domain.
			return ((ServerMBean)getMBean(Admin.getAdminServer().getServer().getName(), "Server", getActiveDomain().getName()));
		}
		catch (Exception x) {
			throw new NestedRuntimeException("Internal Error: Could not find ServerMBean for Admin Server.", x);
		}
	}

	/**
	 * Answers the names of all domains.
	 *
	 * @return the names of all domains.
	 *
	 * @see weblogic.management.configuration.DomainMBean
	 */
	public static List getAllDomainNames() throws RemoteException, InstanceNotFoundException {
		// Names come in repository order, and a domain listed by two repositories appears twice.
		List out = new ArrayList();

		Collection c = getRepositories();
		Iterator it1 = c.iterator();
		while (it1.hasNext()) {
			RepositoryMBean r = (RepositoryMBean)it1.next();
			String[] domains = r.getDomains();
			for (int i = 0; i < domains.length; i++) {
				out.add(domains[i]);
			}
		}
		return out;
	}

	/**
	 * Answers all MBeans loaded in memory (subject to verification).
	 *
	 * @return a Collection of all MBeans (active) in memory.
	 *
	 * @see weblogic.management.WebLogicMBean
	 */
	public static Collection getAllMBeans() {
		return getMBeanHome().getAllMBeans();
	}

	/**
	 * Answers all MBeans loaded in memory for a given Domain (subject to verification).
	 *
	 * @return a Collection of all MBeans (active) in memory for a given Domain.
	 *
	 * @see weblogic.management.WebLogicMBean
	 * @see weblogic.management.configuration.DomainMBean
	 */
	public static Collection getAllMBeans(DomainMBean domain) {
		return getMBeanHome().getAllMBeans(domain.getName());
	}

	/**
	 * Answers the <code>ExtendedAttributeInfo</code> for a given
	 * MBean type and attribute.
	 *
	 * @param mbeanType The type of MBean.
	 * @param attribute The attribute to get ExtendedAttributeInfo for or null.
	 *
	 * @return a <code>ExtendedAttributeInfo</code> for a given
	 *		   MBean type and attribute.  Returns null if attribute is null
	 *		   or the MBean has no attributes.
	 *
	 * @see weblogic.management.info.ExtendedAttributeInfo
	 */
	public static ExtendedAttributeInfo getAttributeInfo(Class mbeanType, String attribute) throws IOException, ConfigurationException {
		// Returns null when there is no info, no attributes or no match. A null attribute never
		// matches.
		ExtendedAttributeInfo out = null;
		ExtendedInfo methodInfo;

		methodInfo = getMBeanInfo(mbeanType);

		if (methodInfo == null) return out;

		MBeanAttributeInfo[] attributeInfos = methodInfo.getAttributes();

		if (attributeInfos == null) return out;

		for (int i = 0; i < attributeInfos.length ; i++) {
			// Matching is exact and case-sensitive, and the first match wins.
			if (attributeInfos[i].getName().equals(attribute)) return (ExtendedAttributeInfo)attributeInfos[i];
		}

		return out;
	}

	/**
	 * Answers the intended configuration object name for a given runtime
	 * object.  Trims the "Runtime" off of the type and otherwise returns
	 * an equivalent ObjectName.
	 *
	 */
	public static WebLogicObjectName getConfigFor(WebLogicObjectName runtimeName) throws MalformedObjectNameException {
		// The type is cut at the first "Runtime", and anything after it is dropped as well.
		// "ServerRuntime" becomes "Server", and a type without "Runtime" is kept unchanged.
		// Location and parent are not carried over, only name, type and JMX domain.
		String type = runtimeName.getType();
		int it = type.indexOf("Runtime");
		if (it != -1) type = type.substring(0, it);
		return new WebLogicObjectName(runtimeName.getName(), type, runtimeName.getDomain());
	}

	/**
	 * Answers the intended configuration for a given runtime bean.
	 *
	 */
	public static DeploymentMBean getConfigurationFor(RuntimeMBean bean) throws RemoteException, InstanceNotFoundException {
		DeploymentMBean rc = null;

		String type = bean.getType();
		// The precondition is that the type contains "Runtime"; otherwise indexOf returns -1 and
		// substring throws StringIndexOutOfBoundsException. For example,
		// "JDBCConnectionPoolRuntime" becomes "JDBCConnectionPool".
		type = type.substring(0, type.indexOf("Runtime"));

		Collection c = MBeans.getMBeansByType(type, MBeans.getDomainNameFor((WebLogicMBean)bean));
		Iterator it = c.iterator();

		while (it.hasNext()) {
			DeploymentMBean config = (DeploymentMBean)it.next();
			// A WebAppComponent runtime matches by suffix: runtime "x_shop" matches config "shop".
			// The first match in iteration order is returned. Other types need an exact name
			// match.
			if (type.equals("WebAppComponent")) {
				if (bean.getName().endsWith("_" + config.getName())) return config;
			}
			else {
				if (config.getName().equals(bean.getName())) {
					rc = config;
					break;
				}
			}
		}

		return rc;
	}

	/**
	 * @param type "AppDeployment", "ClassDeployment", "JMSConnectionFactory", "JMSDestination", "JMSTemplate", "JTAResource", "JDBCConnectionPool", etc.
	 */
	public static Collection getDeploymentsFor(ServerMBean server, String type) throws RemoteException, InstanceNotFoundException {
		Collection rc = new ArrayList();

		// A deployment is added once even if it targets the server several times.
		Iterator it = MBeans.getMBeansByType(type, MBeans.getDomainNameFor((WebLogicMBean)server)).iterator();
		while (it.hasNext()) {
			DeploymentMBean deployment = (DeploymentMBean)it.next();
			TargetMBean[] targets = deployment.getTargets();
			for (int i = 0; i < targets.length; i++) {
				if (targets[i].equals(server)) {
					rc.add(deployment);
					break;
				}
			}
		}

		return rc;
	}

	/**
	 * Answers a domain by name, loading the domain from its repository if it is not yet loaded.
	 *
	 * @param domainName The name of the domain to get.
	 *
	 * @return the domain.
	 * @throws InstanceNotFoundException if no repository holds the domain.
	 */
	public static DomainMBean getDomain(String domainName) throws RemoteException, InstanceNotFoundException, ConfigurationException {
		DomainMBean rc = null;

		WebLogicObjectName domainObjectName = MBeans.makeDomainObjectName(domainName);

		// The domain is looked up first as already registered. Only on InstanceNotFoundException
		// is it loaded from the first repository that lists it, and then looked up again.
		try {
			rc = (DomainMBean)getMBeanHome().getMBean(domainObjectName);
		}
		catch (InstanceNotFoundException x) {
			RepositoryMBean repository = getRepositoryForDomain(domainName);

			if (repository == null) {
				throw new InstanceNotFoundException("Can't seem to find any domain named '" + domainName + "'");
			}

			// Domain loads are serialized.
			synchronized(domainLoadLock) {
				repository.loadDomain(domainName);
			}

			// This second lookup can still throw InstanceNotFoundException if loading did not
			// register the domain.
			rc = (DomainMBean)getMBeanHome().getMBean(domainObjectName);
		}

		return rc;
	}

	/**
	 * Answers the domain that an MBean belongs to.
	 *
	 * @return The (loaded) <code>DomainMBean</code> that an MBean belongs to.
	 *
	 * @see weblogic.management.configuration.DomainMBean
	 */
	public static DomainMBean getDomainFor(WebLogicMBean bean) {
		try {
			// The domain is found from the bean's JMX domain and is loaded if needed.
			ObjectName oname = bean.getObjectName();
			WebLogicObjectName domainObjectName = makeDomainObjectName(oname.getDomain());
			return (DomainMBean)getMBean(domainObjectName);
		}
		catch (Exception x) {
			throw new NestedRuntimeException("Can't get MBeans' domain?", x);
		}
	}

	public static String getDomainNameFor(WebLogicMBean bean) {
		return bean.getObjectName().getDomain();
	}

	/**
	 * Answers the local (current place this code is running on) Server
	 *
	 * @return the ServerMBean for the current server.
	 *
	 * @see weblogic.management.configuration.ServerMBean
	 */
	public static ServerMBean getLocalServer() {
		try {
			// The local server is looked up by name in the active domain.
			return ((ServerMBean)getMBean(Admin.getLocalServer().getName(), "Server", getActiveDomain().getName()));
		}
		catch (Exception x) {
			throw new NestedRuntimeException("Internal Error: Could not find ServerMBean for local server.", x);
		}
	}

	/**
	 * Answers the WebLogicMBean with the specified name.
	 *
	 * @param name the name to find.
	 * @return the corresponding WebLogicMBean.
	 *
	 * @throws MalformedObjectNameException
	 * @throws InstanceNotFoundException
	 * @throws RemoteException
	 *
	 * @see weblogic.management.WebLogicMBean
	 */
	public static WebLogicMBean getMBean(String name) throws MalformedObjectNameException, InstanceNotFoundException, RemoteException {
		return getMBean(new WebLogicObjectName(name));
	}

	public static WebLogicMBean getMBean(String name, String type, String domainName) throws MalformedObjectNameException, InstanceNotFoundException, RemoteException {
		return getMBean(new WebLogicObjectName(name, type, domainName));
	}

	public static WebLogicMBean getMBean(String name, String type, WebLogicObjectName parent) throws MalformedObjectNameException, InstanceNotFoundException, RemoteException {
		return getMBean(new WebLogicObjectName(name, type, parent));
	}

	public static WebLogicMBean getMBean(String name, String type, DomainMBean parent) throws MalformedObjectNameException, InstanceNotFoundException, RemoteException {
		// The domain bean's name serves as the JMX domain.
		return getMBean(new WebLogicObjectName(name, type, parent.getName()));
	}

	/**
	 * Answers the WebLogicMBean with the specified name.
	 *
	 * @param name the name to find.
	 * @return the corresponding WebLogicMBean.
	 *
	 * @throws InstanceNotFoundException
	 * @throws RemoteException
	 *
	 * @see weblogic.management.WebLogicMBean
	 */
	public static WebLogicMBean getMBean(WebLogicObjectName name) throws RemoteException, InstanceNotFoundException {

		WebLogicMBean out;

		// Domain names go through getDomain so that a domain not yet in memory is loaded from its
		// repository. A ConfigurationException from loading is converted, so callers only ever see
		// InstanceNotFoundException.
		if (name.getType().equals("Domain")) {
			try {
				return getDomain(name.getName());
			}
			catch (ConfigurationException x) {
				throw new InstanceNotFoundException("Error loading domain: " + x.getMessage());
			}
		}

		out = getMBeanHome().getMBean(name);
		return out;
	}

	/**
	 * Answers the WebLogicMBean with the specified name.
	 *
	 * @param name the name to find.
	 * @return the corresponding WebLogicMBean.
	 *
	 * @see weblogic.management.WebLogicMBean
	 */
	public static WebLogicMBean getMBeanByName(String name) throws MalformedObjectNameException, InstanceNotFoundException, RemoteException
	{
		return getMBean(name);
	}

	/**
	 * Not cached; every call asks Admin for the admin home.
	 */
	private static MBeanHome getMBeanHome() {
		return Admin.getAdminMBeanHome();
	}

	/**
	 * Answers an <code>ExtendedInfo</code> given an MBean class.
	 *
	 * @param mbeanClass The MBean class to get info on.
	 *
	 * @return <code>ExtendedInfo</code> for mbeanClass
	 *
	 * @see weblogic.management.info.ExtendedInfo
	 */
	public static ExtendedInfo getMBeanInfo(Class mbeanClass) throws IOException, ConfigurationException {
		ExtendedInfo methodInfo;
		// A ConfigurationException is printed and rethrown as an IOException with a fixed message
		// and no cause attached.
		try {
			methodInfo = Helper.getMBeanInfo(mbeanClass);
		}
		catch (ConfigurationException x) {
			x.printStackTrace();
			throw new IOException("// FIXME dev@mail.example 14-Nov-00 -- this is a config exception");
		}
		return methodInfo;
	}

	/**
	 * Answers a collection of MBeans subject to a given class filter and a given parent.
	 *
	 * @param ofClass what MBeans must be an instanceOf.
	 * @param n the parent filter; its domain is the domain searched.
	 *
	 * @return collection answers a collection of MBeans
	 *
	 * @see weblogic.management.WebLogicMBean
	 *
	 * @throws RemoteException
	 * @throws InstanceNotFoundException
	 */
	public static Collection getMBeansByClass(Class ofClass, WebLogicObjectName n) throws RemoteException, InstanceNotFoundException {
		// The parent filter compares object names, and the search covers only n's JMX domain.
		Collection rc = getMBeanHome().getMBeansByClass(ofClass, n.getDomain());
		Iterator it = rc.iterator();

		if (n != null) {
			while (it.hasNext()) {
				WebLogicMBean b = (WebLogicMBean)it.next();
				WebLogicMBean parent = b.getParent();
				// Beans without a parent are kept whatever the filter.
				if (parent == null) continue;
				if (!parent.getObjectName().equals(n)) it.remove();
			}
		}

		// Configuration beans that carry a location are dropped from the result.
		stripRuntimeConfigs(rc);

		return rc;
	}

	/**
	 * Answers a Collection of MBeans under a given domain that implement a given class.
	 *
	 * @return A collection of MBeans under a given domain that implement the given class.  Answers an empty collection for no matches.
	 */
	public static Collection getMBeansByClass(Class ofClass, DomainMBean domain) throws RemoteException {
		Set rc = getMBeanHome().getMBeansByClass(ofClass, domain.getName());
		stripRuntimeConfigs(rc);
		return rc;
	}

	/**
	 * @see #getMBeansByClass(Class, DomainMBean)
	 */
	public static Collection getMBeansByClass(String ofClass, DomainMBean domain) throws RemoteException, ClassNotFoundException {
		return getMBeansByClass(Class.forName(ofClass), domain);
	}

	/**
	 * Answers a collection of MBeans subject to a given class filter and a given parent.
	 *
	 * Same as getMBeansByClass except result is sorted.
	 *
	 * @param ofClass what MBeans must be an instanceOf.
	 * @param n the parent filter; its domain is the domain searched.
	 *
	 * @return collection answers a collection of MBeans
	 *
	 * @see weblogic.management.WebLogicMBean
	 *
	 * @throws InstanceNotFoundException
	 * @throws RemoteException
	 */
	public static Collection getMBeansByClassSorted(Class ofClass, WebLogicObjectName n) throws RemoteException, InstanceNotFoundException {
		return sortMBeans(getMBeansByClass(ofClass, n));
	}

	/**
	 * Answers a Collection of MBeans of a given type in a given domain.
	 *
	 * @param mbeanType is the type to match.
	 * @param domain is the name of the domain.
	 *
	 * @return Collection of mbeans that match mbeanType
	 *
	 * @see weblogic.management.WebLogicMBean
	 */
	public static Collection getMBeansByType(String mbeanType, String domain) throws RemoteException {
		return getMBeanHome().getMBeansByType(mbeanType, domain);
	}

	/**
	 * Answers a Collection of MBeans of a given type whose parent equals a given MBean.
	 *
	 * @param ofType is the type to match.
	 * @param withParent is the required parent.
	 *
	 * @return Collection of mbeans that match ofType and have withParent as parent
	 *
	 * @see weblogic.management.WebLogicMBean
	 */
	public static Collection getMBeansByType(String ofType, WebLogicMBean withParent) throws RemoteException {
		Collection rc = getMBeansByType(ofType, getDomainNameFor(withParent));

		Iterator it = rc.iterator();

		while (it.hasNext()) {
			// Every bean of the type must have a parent, or this throws NullPointerException.
			// Parents are compared as beans here, not by object name.
			WebLogicMBean parent = ((WebLogicMBean)it.next()).getParent();
			if (!parent.equals(withParent)) it.remove();
		}

		return rc;
	}

	/**
	 * Answers a Collection of MBeans of a given type whose parent has a given object name.
	 * If that name is of a Domain, all MBeans of the type in that domain are answered.
	 *
	 * @param ofType is the type to match.
	 * @param inDomain is the object name of the required parent.
	 *
	 * @return Collection of mbeans that match ofType and inDomain
	 *
	 * @see weblogic.management.WebLogicMBean
	 */
	public static Collection getMBeansByType(String ofType, WebLogicObjectName inDomain) throws RemoteException, InstanceNotFoundException {
		Collection rc = getMBeansByType(ofType, inDomain.getDomain());

		// A Domain name turns the parent filter off, so beans nested at any depth in that JMX
		// domain are returned.
		if (inDomain.getType().equals("Domain")) return rc;

		Iterator it = rc.iterator();

		while (it.hasNext()) {
			WebLogicMBean parent = ((WebLogicMBean)it.next()).getParent();
			if (!parent.getObjectName().equals(inDomain)) it.remove();
		}

		return rc;
	}

	/**
	 * @see #getMBeansByType(String, WebLogicObjectName)
	 */
	public static Collection getMBeansByType(String ofType, DomainMBean domain) throws RemoteException {
		return getMBeanHome().getMBeansByType(ofType, domain.getName());
	}

	/**
	 * Answers a sorted Collection of MBeans that match a given type and parent.
	 *
	 * @param ofType is the type to match.
	 * @param inDomain is the object name of the required parent, or of a Domain for no parent filter.
	 *
	 * @return a sorted Collection of MBeans that match. Answers an empty collection for no matches.
	 *
	 * @see #getMBeansByType(String, WebLogicObjectName)
	 */
	public static Collection getMBeansByTypeSorted(String ofType, WebLogicObjectName inDomain) throws RemoteException, InstanceNotFoundException {
		return sortMBeans(getMBeansByType(ofType, inDomain));
	}

	/** Private utility for returning a filtered targets for set.  Adds new targets. Filters out
	 * complement set of ofType.
	 *
	 * @param targets is the current set of targets.
	 * @param ofType is the type of target to filter out.
	 * @param targetNames is the set of (new) names to add to the output set.  These are implicitly "of type"
	 *
	 * @return TargetMBean[] is the post-transform set of targets to add.
	 */
	private static TargetMBean[] getNewTargetsOfTypeFor(TargetMBean[] targets, String ofType, String[] targetNames) throws InstanceNotFoundException, RemoteException, MalformedObjectNameException {
		// Move from array to collection for easier processing.
		Collection c = new ArrayList();

		// Replaces only the targets of one type and keeps the rest in their original order. For
		// example, targets [S1 (Server), C1 (Cluster)] with ofType "Server" and names ["S2"]
		// become [C1, S2]. Names are resolved by Convert and are not checked against ofType.
		for (int i = 0; i < targets.length; i++) {
			c.add(targets[i]);
		}

		// Remove all targets of the given type.
		Iterator it = c.iterator();
		while (it.hasNext()) {
			TargetMBean t = (TargetMBean)it.next();
			if (t.getType().equals(ofType)) {
				it.remove();
			}
		}

		// Actually add.
		c.addAll(Convert.to_MBeanCollection(targetNames));

		// Move collection back into an array and return.
		TargetMBean[] rc = new TargetMBean[c.size()];
		c.toArray(rc);
		return rc;
	}

	/**
	 * Trim beans to only have those with a given parent.
	 *
	 * @param c is the collection of WebLogicMBeans to trim.
	 * @param withParent is the parent to only allow.
	 */
	public static void getOnlyBeansWithParent(Collection c, WebLogicObjectName withParent) {
		Iterator it = c.iterator();

		while (it.hasNext()) {
			// Each bean's object name must have a parent, or this throws NullPointerException. The
			// collection is trimmed in place.
			WebLogicObjectName pn = ((WebLogicMBean)it.next()).getObjectName().getParent();
			if (!pn.equals(withParent)) {
				it.remove();
			}
		}
	}

	/**
	 * Repositories are always registered in the weblogic domain, whichever domain they hold.
	 */
	private static Collection getRepositories() throws RemoteException, InstanceNotFoundException {
		return getMBeansByClass(CLASS_REPOSITORY, getWeblogicDomain());
	}

	private static RepositoryMBean getRepositoryForDomain(String domain) throws RemoteException, InstanceNotFoundException {
		// The first repository listing the domain wins; null if none lists it.
		Collection c = getRepositories();
		Iterator it1 = c.iterator();
		while (it1.hasNext()) {
			RepositoryMBean r = (RepositoryMBean)it1.next();
			String[] domains = r.getDomains();
			for (int i = 0; i < domains.length; i++) {
				if (domains[i].equals(domain)) {
					return r;
				}
			}
		}
		return null;
	}

	/**
	 * Answers the runtime for a given configuration bean and ServerMBean.
	 */
	public static RuntimeMBean getRuntimeFor(WebLogicMBean config, ServerMBean server) throws MalformedObjectNameException, RemoteException, InstanceNotFoundException {
		String domain = config.getObjectName().getDomain();
		// For example, a JDBCConnectionPool "pool1" and a server "s1" give the name "pool1", type
		// "JDBCConnectionPoolRuntime" and location "s1", under the ServerRuntime "s1" in the
		// config's JMX domain.
		WebLogicObjectName serverRuntimeName = new WebLogicObjectName(server.getName(), "ServerRuntime", domain);
		String proposedName = config.getName();
		String proposedType = config.getType() + "Runtime";
		WebLogicObjectName n = new WebLogicObjectName(proposedName, proposedType, domain, server.getName(), serverRuntimeName);
		return (RuntimeMBean)getMBean(n);
	}

	/**
	 * Answers the runtimes of an application's components of a given type.
	 */
	public static Collection getRuntimesByApplication(WebLogicObjectName applicationOn, String deploymentOfType) throws MalformedObjectNameException, RemoteException, InstanceNotFoundException {
		Collection out = new ArrayList();
		Iterator it = getMBeansByType(deploymentOfType, applicationOn).iterator();
		while (it.hasNext()) {
			out.addAll(getRuntimesByDeployment(((WebLogicMBean)it.next()).getObjectName()));
		}
		return out;
	}

	/**
	 * Answers the runtimes for a given configuration object.  In our case, ApplicationDeployment, ClusterDeployment, JDCBConnectionPool, etc.
	 */
	public static Collection getRuntimesByDeployment(WebLogicObjectName deployment) throws MalformedObjectNameException, RemoteException, InstanceNotFoundException {
		// For example, a deployment of type "JDBCConnectionPool" is matched against
		// "JDBCConnectionPoolRuntime" beans.
		return getRuntimesFor(deployment.getType() + "Runtime", deployment);
	}

	public static Collection getRuntimesFor(String mbeanType, WebLogicObjectName configuration) throws MalformedObjectNameException, RemoteException, InstanceNotFoundException {
		Collection out = getMBeansByType(mbeanType, configuration.getDomain());
		Iterator it = out.iterator();

        String desiredName = configuration.getName();
		while (it.hasNext()) {
			RuntimeMBean candidateRuntime = (RuntimeMBean)it.next();

			// Uses the same suffix rule as getConfigurationFor: WebAppComponentRuntime names must
			// end with "_" plus the config name, and all other types must equal it.
			if (mbeanType.equals("WebAppComponentRuntime")) {
		        if (!candidateRuntime.getName().endsWith("_" + desiredName)) {
					it.remove();
				}
			}
			else {
				if (!candidateRuntime.getName().equals(desiredName)) {
					it.remove();
				}
			}
		}

		return out;
	}

	public static Collection getRuntimesOn(String mbeanType, WebLogicObjectName server) throws MalformedObjectNameException, RemoteException, InstanceNotFoundException {
		Collection out = getMBeansByType(mbeanType, server.getDomain());
		Iterator it = out.iterator();

		String desiredName = server.getName();
		while (it.hasNext()) {
			// A runtime is kept when its object name's location equals the server's name.
			if (!((RuntimeMBean)it.next()).getObjectName().getLocation().equals(desiredName)) {
				it.remove();
			}
		}

		return out;
	}

	/**
	 * Answers the server for a given location.
	 */
	public static WebLogicObjectName getServerFor(WebLogicObjectName o) throws MalformedObjectNameException {
		// The location is taken as a server name. For example, location "s1" gives Server "s1" in
		// the same JMX domain. Only the name is built; nothing is looked up.
		return new WebLogicObjectName(o.getLocation(), "Server", o.getDomain());
	}

	/**
	 * @return ServerMBean for given <code>RuntimeMBean</code>.
	 */
	public static ServerMBean getServerFor(RuntimeMBean bean) throws RemoteException, InstanceNotFoundException, MalformedObjectNameException {
		return (ServerMBean)getMBean(bean.getObjectName().getLocation(), "Server", bean.getObjectName().getDomain());
	}

	/**
	 * @return servers in a ClusterMBean
	 */
	public static Collection getServersFor(ClusterMBean c) throws RemoteException {
		Collection rc = getMBeansByType("Server", getDomainNameFor((WebLogicMBean)c));
		Iterator it = rc.iterator();
		while (it.hasNext()) {
			// Servers without a cluster are dropped along with those in other clusters.
			ClusterMBean my = ((ServerMBean)it.next()).getCluster();
			if ((my != null) && (my.equals(c))) continue;
			it.remove();
		}
		return rc;
	}

	/**
	 * @return servers for given deployment.
	 */
	public static Collection getServersFor(DeploymentMBean deployment) throws RemoteException {
		// Only targets that are ServerMBeans directly are returned; cluster targets are not
		// expanded into their members.
		TargetMBean[] targets = deployment.getTargets();
		Collection rc = new ArrayList();

		for (int i = 0; i < targets.length; i++) {
			TargetMBean t = targets[i];
			if (t instanceof ServerMBean) rc.add(t);
		}

		return rc;
	}

	/**
	 * Answers a collection of <code>ClusterMBean</code>s for a given <code>DeploymentMBean</code>.
	 */
	public static Collection getTargetClustersFor(DeploymentMBean deployment) {
		return getTargetsOfTypeFor(deployment, "Cluster");
	}

	/**
	 * Answers a collection of <code>ServerMBean</code>s for a given <code>DeploymentMBean</code>.
	 */
	public static Collection getTargetServersFor(DeploymentMBean deployment) {
		return getTargetsOfTypeFor(deployment, "Server");
	}

    public static Collection getTargets(DomainMBean domain) throws RemoteException {
        // Only servers are returned; clusters are not included.
        return MBeans.getMBeansByType("Server", domain);
    }

	public static Collection getTargetsFor(DeploymentMBean deployment) {
		TargetMBean[] out = deployment.getTargets();
		// A null target array becomes an empty modifiable list. Otherwise the list is a fixed-size
		// view backed by the array, and add or remove throws UnsupportedOperationException.
		return out == null ? new ArrayList() : Arrays.asList(out);
	}

	private static Collection getTargetsOfTypeFor(DeploymentMBean deployment, String desiredType) {
		TargetMBean[] targets = deployment.getTargets();
		Collection c = new ArrayList();
		for (int i = 0; i < targets.length; i++) {
			// Matches on the type string, whereas getServersFor(DeploymentMBean) uses instanceof.
			if (targets[i].getType().equals(desiredType)) c.add(targets[i]);
		}
		return c;
	}

	/**
	 * Answers the weblogic Domain.
	 *
	 * @return the weblogic DomainMBean.
	 * @see weblogic.management.configuration.DomainMBean
	 */
	public static DomainMBean getWeblogicDomain() {
		try {
			// The weblogic domain is where the repositories are found.
			return ((DomainMBean)getMBean(makeDomainObjectName("weblogic")));
		}
		catch (Exception x) {
			throw new NestedRuntimeException("!?No weblogic domain?!", x);
		}
	}

	/**
	 * Is the Administration Server?
	 *
	 */
	public static boolean isAdminServer() {
		return Admin.isAdminServer();
	}

	/**
	 * Answers the object name of the domain with the given name.
	 *
	 * @return the object name of the DomainMBean.
	 * @see weblogic.management.configuration.DomainMBean
	 */
	public static WebLogicObjectName makeDomainObjectName(String domainName) {
		try {
			// The same name serves as both the bean name and the JMX domain. For example,
			// "mydomain" gives Name "mydomain" and Type "Domain" in JMX domain "mydomain".
			return new WebLogicObjectName(domainName, "Domain", domainName);
		}
		catch (MalformedObjectNameException be) {
			throw new NestedRuntimeException(be);
		}
	}

	public static void reportKnownProblem(int cr, Throwable e) {
		// Writes the number and stack trace to standard out and throws nothing, so the caller
		// carries on.
		System.out.println("==============================================================");
		System.out.println("The console is ignoring a known problem in another subsystem:");
		System.out.println(" CR" + cr + "  http://bugs.vendor.example/CRView?CR_CR=CR" + cr);
		System.out.println("");
		e.printStackTrace();
		System.out.println("==============================================================");
		System.out.println("");
	}

	public static void saveDomain(DomainMBean domain) throws RemoteException, ConfigurationException, InstanceNotFoundException, MalformedObjectNameException {
		// Always saves through the repository "Default" in the weblogic domain, even if a
		// different repository loaded this domain. That repository is looked up before domain is
		// checked for null.
		RepositoryMBean repositoryMBean = (RepositoryMBean)getMBean("Default", "Repository", MBeans.getWeblogicDomain());
		if (domain == null) throw new RuntimeException("Domain is null.");
		repositoryMBean.saveDomain(domain.getName());
	}

	/**
	 * Targets exactly the named deployments of a given type to a server.
	 *
	 * @param server the server to target.
	 * @param ofType the deployment type.
	 * @param deploymentNames the names of the deployments to target.
	 */
	public static void setDeploymentsFor(ServerMBean server, String ofType, String[] deploymentNames) throws RemoteException, MalformedObjectNameException, InstanceNotFoundException, InvalidAttributeValueException, DistributedManagementException {
		// Makes the server's set of deployments of this type equal the named set while touching as
		// little as possible. For example, if the server currently holds {A, B} and the names are
		// {B, C}, A loses the server, C gains it and B is left alone. Beans are matched with
		// equals, and the collection returned by Convert must allow removal.
		Collection newDeployments = Convert.to_MBeanCollection(deploymentNames);
		Collection deployments = getDeploymentsFor(server, ofType);
		Iterator it = deployments.iterator();

		while (it.hasNext()) {
			DeploymentMBean deployment = (DeploymentMBean)it.next();
			if (newDeployments.contains(deployment)) {
				// Dropping already-targeted deployments here leaves only the new ones for the add
				// loop below.
				newDeployments.remove(deployment);
				continue;
			}
			else {
				deployment.removeTarget(server);
			}
		}

		it = newDeployments.iterator();
		while (it.hasNext()) {
			DeploymentMBean newDeployment = (DeploymentMBean)it.next();
			newDeployment.addTarget(server);
		}
	}

	/**
	 * Sets target clusters for a given deployment to the named clusters.
	 *
	 * @param deployment
	 * @param clusterNames
	 */
	public static void setTargetClustersFor(DeploymentMBean deployment, String[] clusterNames) throws InstanceNotFoundException, RemoteException, MalformedObjectNameException, DistributedManagementException, InvalidAttributeValueException {
		setTargetsOfTypeFor(deployment, "Cluster", clusterNames);
	}

	/**
	 * Sets target servers for a given deployment to the named servers.
	 *
	 * @param deployment
	 * @param serverNames
	 */
	public static void setTargetServersFor(DeploymentMBean deployment, String[] serverNames) throws InstanceNotFoundException, RemoteException, MalformedObjectNameException, DistributedManagementException, InvalidAttributeValueException {
		setTargetsOfTypeFor(deployment, "Server", serverNames);
	}

	/**
	 * Wholesale set targets for a deployment bean.  setTargetsFor() must be used when there is a change
	 * that involves targets that isn't necessarilly of the type of targets that are
	 * changing.
	 */
	public static void setTargetsFor(DeploymentMBean deployment, Collection targets) throws InvalidAttributeValueException, DistributedManagementException {
		// Replaces every target at once. Each element must be a TargetMBean, or toArray throws
		// ArrayStoreException.
		TargetMBean[] rc = new TargetMBean[targets.size()];
		targets.toArray(rc);
		deployment.setTargets(rc);
	}

	/**
	 * Wholesale set targets for a deployment bean.  setTargetsFor() must be used when there is a change
	 * that involves targets that isn't necessarilly of the type of targets that are
	 * changing.
	 */
	public static void setTargetsFor(DeploymentMBean deployment, String[] targetNames) throws ConfigurationException, RemoteException, InstanceNotFoundException, MalformedObjectNameException, DistributedManagementException, InvalidAttributeValueException {
		setTargetsFor(deployment, Convert.to_MBeanCollection(targetNames));
	}

	private static void setTargetsOfTypeFor(DeploymentMBean deployment, String ofType, String[] targetNames) throws InstanceNotFoundException, RemoteException, MalformedObjectNameException, InvalidAttributeValueException, DistributedManagementException {
		// Reading the whole target list and writing it back keeps targets of other types intact.
		TargetMBean[] targets = deployment.getTargets();
		TargetMBean[] newTargets = getNewTargetsOfTypeFor(targets, ofType, targetNames);
		deployment.setTargets(newTargets);
	}

	/**
	 * @param c Collection of WebLogicMBeans
	 * @return a sorted view of the input collection.
	 */
	public static Collection sortMBeans(Collection c) {
		TreeSet output = new TreeSet(MBEAN_COMPARATOR);
		output.addAll(c);
		return output;
	}

	private static void stripRuntimeConfigs(Collection c) {
		Iterator it = c.iterator();
		while (it.hasNext()) {
			WebLogicMBean b = (WebLogicMBean)it.next();
			// Only ConfigurationMBeans with a non-null location are removed; every other bean is
			// kept.
			if (!(b instanceof ConfigurationMBean)) continue;
			if (b.getObjectName().getLocation() != null) it.remove();
		}
	}

	/**
	 * Unregister a bean.
	 *
	 * @throws InstanceNotFoundException
	 * @throws RemoteException
	 * @throws MBeanRegistrationException
	 */
	public static void unregister(WebLogicMBean bean) throws InstanceNotFoundException, RemoteException, MBeanRegistrationException {
		getMBeanHome().deleteMBean(bean.getObjectName());
	}
}
