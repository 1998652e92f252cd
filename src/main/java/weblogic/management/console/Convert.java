/*
 * Converts request parameter strings into typed values by reflection. convert builds a method name
 * such as to_ServerMBean or to_ServerMBeanArray from the target class and finds a public static
 * method of that name here whose one parameter type equals the runtime class of the data, then
 * invokes it. Most converters take a String array; scalar converters read the first element or
 * join the elements. MBean converters resolve names through MBeans, and array converters split
 * each element into lines, one object name per line. Calls share no state, so they can be made in
 * any order.
 */
package weblogic.management.console;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.ObjectName;

import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.ApplicationMBean;
import weblogic.utils.StringUtils;

/**
 * System for converting request parameter strings into actual objects.
 * Methods must be static and named after the type they convert to.
 * 
 */
public abstract class Convert {
	/**
	 * The lookup uses data.getClass() as the exact parameter type, so the same target can reach
	 * different overloads. For example, converting to URL with a String finds to_URL(String), and
	 * with a String array finds to_URL(String[]). A null data argument fails at getClass() before
	 * any lookup.
	 */
	public static Object convert (Object data, Class to) 
		throws ClassNotFoundException, NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {
		
		String methodName = null;
		// Primitive targets work too: int.class gives "to_int" and boolean.class gives
		// "to_boolean".
		methodName = getConverterMethodName(to);
		
		Method convertMethod = null;
		try {
			// getMethod sees only public methods, so the private array helper can never be picked
			// as a converter, whatever the target.
			convertMethod = 
				Class.forName("weblogic.management.console.Convert").
					getMethod(methodName, new Class[] { data.getClass() });
		} catch (final NoSuchMethodException e) {
			// The rethrown exception names the method but not the parameter type, so a missing
			// overload for the given data class reads the same as a method that does not exist at
			// all.
			throw new NoSuchMethodException("No method weblogic.management.console.Convert." + methodName);
		}
		// The receiver is null because every converter is static. Any exception a converter
		// throws, such as NumberFormatException or ClassCastException, reaches the caller wrapped
		// in InvocationTargetException.
		return convertMethod.invoke(null, new Object[] {data});
	}
	
	/**
	 * Example: for ServerMBean[].class the component name is
	 * weblogic.management.configuration.ServerMBean. Cutting after the last dot leaves
	 * ServerMBean, which gives "to_ServerMBeanArray". A name with no dot gives lastIndexOf -1, so
	 * substring(0) keeps the whole name.
	 */
	public static String getConverterMethodName (Class to) 
		throws ClassNotFoundException, NoSuchMethodException {
		String eltype;
		if (!to.isArray()) eltype = to.getName();
		else eltype = to.getComponentType().getName();
		eltype = eltype.substring(eltype.lastIndexOf(".") + 1);
		if (!to.isArray()) return "to_" + eltype;
		else return "to_" + eltype + "Array";
	}
	
	//mainline code (static methods) start here
	
	public static final ApplicationMBean to_ApplicationMBean(String data [])
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		// The named MBean is looked up by to_WebLogicMBean and then cast. A null result passes
		// through the cast, while an MBean of another type raises ClassCastException.
		return (ApplicationMBean)to_WebLogicMBean(data);
	}
	
	public static final ApplicationMBean [] to_ApplicationMBeanArray(
		String data []
	) throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		// The cast succeeds because the helper creates the array with ApplicationMBean as its
		// runtime component type. If the helper returns null, the cast yields null rather than
		// failing.
		return (ApplicationMBean [])
			to_MBeanArray_private(data, "weblogic.management.configuration.ApplicationMBean");
	}
	
	public static final weblogic.management.configuration.BasicRealmMBean
	to_BasicRealmMBean (String[] v)
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		// This uses the same name lookup and cast as the other single-MBean converters, so an
		// empty parameter gives null.
		return (weblogic.management.configuration.BasicRealmMBean)
			to_WebLogicMBean(v);
	}

	public static final Boolean to_Boolean (String [] data) {
		// A null array, an empty array, or a first element other than "true" in any case gives
		// Boolean.FALSE.
		return new Boolean (to_boolean(data));
	}
	
	public static final weblogic.management.configuration.CachingRealmMBean
	to_CachingRealmMBean(String[] data)
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.CachingRealmMBean)
			to_WebLogicMBean(data);
	}

	public static final weblogic.management.configuration.ClusterMBean
	to_ClusterMBean (String [] data)
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.ClusterMBean)to_WebLogicMBean(data);
	}
	 
	/**
	 * Reads the first element as milliseconds, as to_long does.
	 */
	public static final java.util.Date to_Date (String [] data) {
		// An unparsable or missing value becomes 0 through to_long, giving the epoch date instead
		// of an error.
		return new java.util.Date(to_long(data));
	}
	
	public static final weblogic.management.configuration.DomainLogFilterMBean
	to_DomainLogFilterMBean(String[] data)
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.DomainLogFilterMBean)
			to_WebLogicMBean(data);
	}
	
	public static final weblogic.management.configuration.EJBComponentMBean [] 
	to_EJBComponentMBeanArray (String[] data) 
	throws javax.management.InstanceNotFoundException, 
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.EJBComponentMBean [])
			to_MBeanArray_private(data, "weblogic.management.configuration.EJBComponentMBean");
	}
	
	public static final weblogic.management.configuration.application.EJBFieldGroupMBean []
		to_EJBFieldGroupMBeanArray (String [] value)
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.application.EJBFieldGroupMBean [])
			to_MBeanArray_private(value, "weblogic.management.configuration.application.EJBFieldGroupMBean");
	}
 
	public static final weblogic.management.configuration.application.EJBFieldMapMBean []
		to_EJBFieldMapMBeanArray (String [] v) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.application.EJBFieldMapMBean [])
			to_MBeanArray_private(v, "weblogic.management.configuration.application.EJBFieldMapMBean");
	}

	public static final weblogic.management.configuration.application.EJBFinderMBean []
		to_EJBFinderMBeanArray (String [] v) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.application.EJBFinderMBean [])
			to_MBeanArray_private(v, "weblogic.management.configuration.application.EJBFinderMBean");
	}

	public static final weblogic.management.configuration.application.EJBRdbmsColumnMapMBean[]
		to_EJBRdbmsColumnMapMBeanArray (String [] v) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.application.EJBRdbmsColumnMapMBean [])
			to_MBeanArray_private(v, "weblogic.management.configuration.application.EJBRdbmsColumnMapMBean");
	}
	
	public static final weblogic.management.configuration.application.EJBRdbmsRoleMBean
	to_EJBRdbmsRoleMBean (String [] v) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.application.EJBRdbmsRoleMBean)
			to_WebLogicMBean(v);
	}

	public static final weblogic.management.configuration.application.EJBRdbmsRoleMBean[]
		to_EJBRdbmsRoleMBeanArray (String[] data) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.application.EJBRdbmsRoleMBean [])
			to_MBeanArray_private(data, "weblogic.management.configuration.application.EJBRdbmsRoleMBean");
	}

	public static final weblogic.management.configuration.FileRealmMBean
	to_FileRealmMBean (String [] value) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.FileRealmMBean)to_WebLogicMBean(value);
	}
	
	public static final Integer to_Integer (String [] data) {
		// Only the first element is read and the rest are ignored. An empty array throws
		// ArrayIndexOutOfBoundsException, and text that is not a number throws
		// NumberFormatException.
		return new Integer (data[0]);
	}
	
	public static final weblogic.management.configuration.JDBCConnectionPoolMBean
	to_JDBCConnectionPoolMBean (String[] data) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.JDBCConnectionPoolMBean)
			to_WebLogicMBean(data);
	}

	public static final weblogic.management.configuration.JDBCConnectionPoolMBean []
		to_JDBCConnectionPoolMBeanArray (String[] value) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.JDBCConnectionPoolMBean [])
			to_MBeanArray_private(value, "weblogic.management.configuration.JDBCConnectionPoolMBean");
	}

	public static final weblogic.management.configuration.JMSConnectionConsumerMBean [] 
	to_JMSConnectionConsumerMBeanArray (String [] data) 
	throws javax.management.InstanceNotFoundException, 
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.JMSConnectionConsumerMBean [])
			to_MBeanArray_private(data, "weblogic.management.configuration.JMSConnectionConsumerMBean");
	}
	 
	public static final weblogic.management.configuration.JMSConnectionFactoryMBean 
		to_JMSConnectionFactoryMBean(String [] value) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.JMSConnectionFactoryMBean)
			to_WebLogicMBean(value);
	}
	  
	public static final weblogic.management.configuration.JMSConnectionFactoryMBean []
		to_JMSConnectionFactoryMBeanArray (String [] value) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.JMSConnectionFactoryMBean [])	
			to_MBeanArray_private(value, "weblogic.management.configuration.JMSConnectionFactoryMBean");
	}
	
	public static final weblogic.management.configuration.JMSDestinationKeyMBean []
		to_JMSDestinationKeyMBeanArray (String [] value) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.JMSDestinationKeyMBean [])
			to_MBeanArray_private(value, "weblogic.management.configuration.JMSDestinationKeyMBean");
	}
 
	public static final weblogic.management.configuration.JMSDestinationMBean 
		to_JMSDestinationMBean(String [] value) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.JMSDestinationMBean)
			to_WebLogicMBean(value);
	}
	  
	public static final weblogic.management.configuration.JMSDestinationMBean []
		to_JMSDestinationMBeanArray (String [] value) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.JMSDestinationMBean [])
			to_MBeanArray_private(value, "weblogic.management.configuration.JMSDestinationMBean");
	}

	public static final weblogic.management.configuration.JMSServerMBean []
		to_JMSServerMBeanArray (String [] value) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.JMSServerMBean [])
			to_MBeanArray_private(value, "weblogic.management.configuration.JMSServerMBean");
	}

	public static final weblogic.management.configuration.JMSSessionPoolMBean
		to_JMSSessionPoolMBean(String [] value) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.JMSSessionPoolMBean)
			to_WebLogicMBean(value);
	}

	public static final weblogic.management.configuration.JMSStoreMBean
		to_JMSStoreMBean(String [] value) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.JMSStoreMBean)
			to_WebLogicMBean(value);
	}

	public static final weblogic.management.configuration.JMSTemplateMBean
		to_JMSTemplateMBean(String [] value) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.JMSTemplateMBean)
			to_WebLogicMBean(value);
	}
	 
	/**
	 * The lines of the elements, as to_StringArray splits them.
	 */
	public static final List to_List (String [] data) { return java.util.Arrays.asList(to_StringArray(data)); }
	
	/**
	 * Builds a typed MBean array from parameter lines. The lines become object names, the class
	 * name becomes a Class, and each name's MBean is stored into an array of that class. The
	 * result is typed Object so that one helper can serve every typed array converter, which then
	 * casts it.
	 */
	private static final Object to_MBeanArray_private (String [] data, String clazz)
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		weblogic.management.WebLogicObjectName [] value = to_WebLogicObjectNameArray(data);
		
		Class clz = null;
		try {
			// The class is loaded from the name string, so a misspelled name is found only at run
			// time.
			clz = Class.forName(clazz);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			// A class that cannot be loaded gives a printed stack trace and a null result instead
			// of an exception. Callers then cast and return that null.
			return null;
		}
		
		// Array.newInstance gives the array the runtime type clazz[]. A plain Object[] would fail
		// the caller's cast to, say, ServerMBean[].
		Object result = java.lang.reflect.Array.newInstance(clz, value.length);
		for(int i =0 ; i < value.length; i++) {
			// Array.set throws IllegalArgumentException when a fetched MBean is not an instance of
			// the component class, for example a ClusterMBean name passed where ServerMBean is
			// expected.
			java.lang.reflect.Array.set(result, i, MBeans.getMBean(value[i]));
		}
		return result;
	}
	
	/**
	 * Resolves names line by line as the array helper does, but collects the MBeans into an
	 * untyped ArrayList in line order, so no class name is needed.
	 */
	public static final java.util.Collection to_MBeanCollection (String [] data)
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		weblogic.management.WebLogicObjectName [] value = to_WebLogicObjectNameArray(data);
		ArrayList retval = new ArrayList();
		for(int i =0 ; i < value.length; i++) {
			retval.add(MBeans.getMBean(value[i]));
		}
		return retval;
	}
	
	public static final weblogic.management.configuration.MachineMBean
		to_MachineMBean (String [] data) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.MachineMBean)to_WebLogicMBean(data);
	}
 
	/**
	 * Each element may hold several lines. Lines without '=' are dropped, and keys and values are
	 * trimmed. A repeated key keeps its last value. Example: "a = 1\nb=\nnoequals" gives {a=1,
	 * b=""}.
	 */
	public static final Map to_Map (String [] data) {
		Map m = new HashMap();
		
		for (int i = 0; i < data.length; i++) {
			// Each element is read separately, so a key=value pair cannot span two elements.
			BufferedReader r = new BufferedReader(new StringReader(data[i]));
			
			// The try is needed because readLine declares IOException. A failure ends reading of
			// this element only, and the remaining elements are still parsed.
			try {
				String propline;
				while ((propline = r.readLine()) != null) {
					// The split is at the first '=', so "url=x=y" maps key "url" to value "x=y".
					int cfind = propline.indexOf("=");
					if (cfind != -1) {
						// A line ending in '=' stores an empty string, because the substring after
						// the '=' is empty.
						m.put(
							propline.substring(0, cfind).trim(), 
							(
								(cfind == propline.length()) ? "" : 
								propline.substring(cfind + 1).trim()
							)
						);
					}
				}
			} catch (final IOException e) {
			}
		}
		
		return m;
	}
	
	/**
	 * This takes a single String, so convert reaches it only when the data is a String, not a
	 * String array. The returned WebLogicObjectName is used as an ObjectName.
	 */
	public static final ObjectName to_ObjectName (String value) 
	throws javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return to_WebLogicObjectName(value);
	}

	/**
	 * Uses the same line format as to_Map, including first-'=' splitting, trimming and
	 * last-duplicate-wins. The result is a Properties with no defaults, filled through
	 * setProperty.
	 */
	public static final Properties to_Properties (String [] data) {
		Properties p = new Properties();
		
		for (int i = 0; i < data.length; i++) {
			BufferedReader r = new BufferedReader(new StringReader(data[i]));
			
			try {
				String propline;
				while ((propline = r.readLine()) != null) {
					int cfind = propline.indexOf("=");
					if (cfind != -1) {
						p.setProperty(
							propline.substring(0, cfind).trim(), 
							(
								(cfind == propline.length()) ? "" : 
								propline.substring(cfind + 1).trim()
							)
						);
					}
				}
			} catch (final IOException e) {
			}
		}
		
		return p;
	}
	
	public static final weblogic.management.configuration.RealmMBean
	to_RealmMBean (String [] data)
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.RealmMBean)
			to_WebLogicMBean(data);
	}

	public static final weblogic.management.configuration.ServerMBean
	to_ServerMBean (String [] data)
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.ServerMBean)
			to_WebLogicMBean(data);
	}

	public static final weblogic.management.configuration.ServerMBean [] 
		to_ServerMBeanArray (String[] data) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		// The array is typed as ServerMBean[] by the helper. Each line of the parameter names one
		// server.
		return (weblogic.management.configuration.ServerMBean [])				
			to_MBeanArray_private(data,	"weblogic.management.configuration.ServerMBean");
	}
	 
	public static final weblogic.management.configuration.ShutdownClassMBean [] 
		to_ShutdownClassMBeanArray (String[] data) 
	throws javax.management.InstanceNotFoundException, 
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.ShutdownClassMBean [])
			to_MBeanArray_private(data, "weblogic.management.configuration.ShutdownClassMBean");
	}
 
	public static final weblogic.management.configuration.StartupClassMBean [] 
		to_StartupClassMBeanArray (String[] data) 
	throws javax.management.InstanceNotFoundException, 
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.StartupClassMBean [])
			to_MBeanArray_private(data, "weblogic.management.configuration.StartupClassMBean");
	}
	
	public static final String to_String (String [] data) {
		// A single element is returned as is, with no trimming or copying.
		if (data.length == 1) return data[0];
		
		// Several elements are joined with '\n', so {"a","b"} gives "a\nb", which to_StringArray
		// would split back into two lines. An empty array gives "".
		StringWriter thestring = new StringWriter();
		for (int i = 0; i < data.length; i++)  {
			if (i > 0) thestring.write((int)'\n');
			thestring.write(data[i]);
		}
		return thestring.toString();
	}

	/**
	 * This overload lets convert handle a String argument when the target is String.
	 */
	public static final String to_String (String s) {
		return s;
	}

	/**
	 * Splits every element into lines and concatenates them in order. Example: {"a\nb","c"} gives
	 * {"a","b","c"}. readLine accepts \n, \r or \r\n as a line end. An empty element adds no
	 * lines, but a blank line between two others is kept as "".
	 */
	public static final String [] to_StringArray (String [] data) {
		List strings = new ArrayList();
		
		for (int i = 0; i < data.length; i++) {
			BufferedReader r = new BufferedReader(new StringReader(data[i]));
			
			try {
				String propline;
				while ((propline = r.readLine()) != null) strings.add (propline);
			} catch (final IOException e) {
			}
		}
		
		// The typed String[] argument gives the result the String[] runtime type, so the cast
		// holds.
		return (String [])strings.toArray(new String[strings.size()]);
	}
	
	public static final URL to_URL(String data)
	throws MalformedURLException {
		return new URL(data);
	}

	public static final URL to_URL(String [] data)
	throws MalformedURLException {
		// Several elements are joined with newlines before parsing, so only a one-element array
		// normally gives a usable URL string.
		return new URL(to_String(data));
	}
	

	public static final weblogic.management.configuration.WLECConnectionPoolMBean []
		to_WLECConnectionPoolMBeanArray (String [] value) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.WLECConnectionPoolMBean [])	
			to_MBeanArray_private(value, "weblogic.management.configuration.WLECConnectionPoolMBean");
	}
	  
	public static final weblogic.management.configuration.WebAppComponentMBean
		to_WebAppComponentMBean(String [] data)
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.WebAppComponentMBean)
			to_WebLogicMBean(data);
	}
	 
	public static final weblogic.management.configuration.WebAppComponentMBean []
		to_WebAppComponentMBeanArray (String[] data) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.WebAppComponentMBean [])
			to_MBeanArray_private(data, "weblogic.management.configuration.WebAppComponentMBean");
	}
	
	/**
	 * Joins the elements with to_String, so a multi-line value is trimmed as a whole and looked up
	 * as one name.
	 */
	public static final WebLogicMBean to_WebLogicMBean (String [] data) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		String value = to_String(data);

		// An empty value gives null rather than an error, so an unselected MBean field yields
		// null.
		if (StringUtils.isEmptyString(value)) {
			return null;
		} else {
			return MBeans.getMBeanByName(value.trim());
		}
	}

	public static final weblogic.management.WebLogicObjectName 
		to_WebLogicObjectName (String value)
	throws javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return new weblogic.management.WebLogicObjectName(value);
	}

	public static final weblogic.management.WebLogicObjectName 
		to_WebLogicObjectName (String [] value) 
	throws javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		// An empty array throws ArrayIndexOutOfBoundsException here, and a null first element
		// returns null before any parsing.
		String name = value[0];
		
		if (name == null) return null;
			
		if (value.length > 1) {
			// Elements are joined with no separator, unlike to_String. For example,
			// {"d:","Name=x"} gives "d:Name=x".
			for (int i = 1; i < value.length; i++) {
				name = name + value[i];
			}
		}
		
		return to_WebLogicObjectName(name);
	}
	
	public static final weblogic.management.WebLogicObjectName []
	to_WebLogicObjectNameArray (String [] data) 
	throws javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		// Every line of every element becomes one name, so a textarea with three lines gives three
		// object names.
		String [] strings = to_StringArray(data);
		weblogic.management.WebLogicObjectName [] objectnames = 
			new weblogic.management.WebLogicObjectName[strings.length];
		
		for(int i = 0; i < strings.length; i++) {
			// Each line is trimmed before parsing, so stray spaces or carriage returns around a
			// name are ignored.
			objectnames[i] = new weblogic.management.WebLogicObjectName(strings[i].trim());
		}
		
		return objectnames;
	}
	
	public static final weblogic.management.configuration.WebServerMBean
		to_WebServerMBean (String [] data) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.WebServerMBean)
			to_WebLogicMBean(data);
	}

	public static final weblogic.management.configuration.WebServerMBean []
	to_WebServerMBeanArray (String[] data) 
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.WebServerMBean [])
			to_MBeanArray_private(data, "weblogic.management.configuration.WebServerMBean");
	}
 
	public static final weblogic.management.configuration.XMLRegistryMBean
	to_XMLRegistryMBean (String [] data)
	throws javax.management.InstanceNotFoundException,
	javax.management.MalformedObjectNameException, java.rmi.RemoteException {
		return (weblogic.management.configuration.XMLRegistryMBean)to_WebLogicMBean(data);
	}
	
	public static final boolean to_boolean (String [] data) {
		// Only the first element counts: "TRUE" gives true, while "yes", "1" or an empty array
		// give false.
		if (data == null) return false;
		else return data.length > 0 && data[0].equalsIgnoreCase("true");
	}

	public static final int to_int (String [] data) {
		// Unlike to_long, a bad or missing value throws instead of giving 0.
		return Integer.parseInt(data[0]);
	}

	public static final long to_long (String data) {
		try {
			// Any exception, including one from null or a non-numeric text such as "12x", gives 0.
			return Long.parseLong(data);
		} catch (Exception e) {
			return 0L;
		}
	}

	public static final long to_long (String [] data) {
		try {
			// An empty array's ArrayIndexOutOfBoundsException is caught too, so a missing
			// parameter gives 0. Extra elements are ignored.
			return Long.parseLong(data[0]);
		} catch (Exception e) {
			return 0L;
		}
	}

}
