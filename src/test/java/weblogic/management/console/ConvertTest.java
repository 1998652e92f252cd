/*
 * Checks Convert's request-parameter converters. convert derives a to_<Type> method name from the
 * target class and calls it by reflection. Each to_ method turns an array of request values into a
 * number, date, list, map or MBean. The MBean cases look up object names in the shipped domain.
 */
package weblogic.management.console;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import javax.management.InstanceNotFoundException;

import org.junit.Test;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.application.EJBFinderMBean;

/**
 * Request parameters converted through Convert, on the shipped domain.
 */
public class ConvertTest {
	@Test
	public void convertPicksTheConverterOfTheType() throws Exception {
		// A primitive target type yields the boxed value.
		assertEquals(Integer.valueOf(7003), Convert.convert(new String[] { "7003" }, int.class));
		// Several elements for a String target are joined with newlines.
		assertEquals("a\nb", Convert.convert(new String[] { "a", "b" }, String.class));
		// A single String is accepted as well as an array.
		assertEquals("x", Convert.convert("x", String.class));
		// Spaces around an object name are trimmed before the look-up.
		ServerMBean server = (ServerMBean)Convert.convert(new String[] { " " + Pages.MYSERVER + " " }, ServerMBean.class);
		assertEquals("myserver", server.getName());
		// An empty value for an MBean type yields null rather than an error.
		assertNull(Convert.convert(new String[] { "" }, ClusterMBean.class));
		// For an array type, one element holding two names on separate lines yields two MBeans.
		ServerMBean[] servers = (ServerMBean[])Convert.convert(new String[] { Pages.MYSERVER + "\nmydomain:Name=managed1,Type=Server" }, ServerMBean[].class);
		assertEquals(2, servers.length);
		// The method name is the simple class name, with Array in place of the brackets.
		assertEquals("to_WebLogicObjectNameArray", Convert.getConverterMethodName(WebLogicObjectName[].class));
	}

	@Test
	public void missingConverterIsNamed() throws Exception {
		try {
			Convert.convert(new String[] { "1" }, Thread.class);
			fail();
		}
		catch (NoSuchMethodException x) {
			// The message names the full class and the method that was sought.
			assertEquals("No method weblogic.management.console.Convert.to_Thread", x.getMessage());
		}
	}

	@Test
	public void converterFailuresArriveWrapped() throws Exception {
		try {
			Convert.convert(new String[] { "mydomain:Name=nosuch,Type=Server" }, ServerMBean.class);
			fail();
		}
		catch (InvocationTargetException x) {
			// Reflection wraps the converter's own exception, so callers must read the cause.
			assertTrue(x.getCause() instanceof InstanceNotFoundException);
		}
	}

	@Test
	public void mbeanArraysOfTheApplicationTypes() throws Exception {
		assertTrue(Convert.to_EJBFinderMBeanArray(new String[0]) instanceof EJBFinderMBean[]);
	}

	@Test
	public void valuesFromTheFirstElement() throws Exception {
		// Only the first element counts. It is read as milliseconds since the epoch, so 86400000
		// is one day after it, and the second element is ignored.
		assertEquals(new Date(86400000L), Convert.to_Date(new String[] { "86400000", "1" }));
		assertTrue(Convert.to_boolean(new String[] { "TRUE" }));
		// A null array yields false rather than an exception.
		assertFalse(Convert.to_boolean(null));
		assertEquals(12, Convert.to_int(new String[] { "12", "13" }));
		// An unparsable number yields 0.
		assertEquals(0L, Convert.to_long(new String[] { "x" }));
		// An empty array yields an empty string.
		assertEquals("", Convert.to_String(new String[0]));
		assertEquals(new URL("http://localhost/a"), Convert.to_URL(new String[] { "http://localhost/a" }));
	}

	@Test
	public void linesOfTheElements() throws Exception {
		// Each element is split into lines and the lines of all elements are joined, empty lines
		// included: "a\n\nb" and "c" give a, "", b, c.
		assertEquals(Arrays.asList("a", "", "b", "c"), Convert.to_List(new String[] { "a\n\nb", "c" }));
		// CRLF also ends a line, and a trailing newline adds no empty entry.
		assertEquals(Arrays.asList("a", "b"), Arrays.asList(Convert.to_StringArray(new String[] { "a\r\nb\n" })));
		// Only the first = splits a line, spaces around key and value are trimmed, and a line
		// without = is skipped, so four lines give three entries.
		Map map = Convert.to_Map(new String[] { "a = 1\nb=x=y", "junk\nc=" });
		assertEquals("1", map.get("a"));
		assertEquals("x=y", map.get("b"));
		assertEquals("", map.get("c"));
		assertEquals(3, map.size());
		// A leading # is not treated as a comment here; "#k" becomes a key.
		assertEquals("v", Convert.to_Properties(new String[] { "#k=v" }).getProperty("#k"));
	}

	@Test
	public void namesAndMBeans() throws Exception {
		// The two elements together form a single object name.
		assertEquals(new WebLogicObjectName("s1", "Server", "dom"), Convert.to_WebLogicObjectName(new String[] { "dom:", "Name=s1,Type=Server" }));
		// A null element yields null.
		assertNull(Convert.to_WebLogicObjectName(new String[] { null }));
		assertEquals(new WebLogicObjectName("s1", "Server", "dom"), Convert.to_ObjectName("dom:Name=s1,Type=Server"));
		// One name per element gives a collection of two MBeans.
		assertEquals(2, Convert.to_MBeanCollection(new String[] { Pages.MYSERVER, "mydomain:Name=pool1,Type=JDBCConnectionPool" }).size());
		assertEquals("cluster1", ((WebLogicMBean)Convert.to_ClusterMBean(new String[] { "mydomain:Name=cluster1,Type=Cluster" })).getName());
	}
}
