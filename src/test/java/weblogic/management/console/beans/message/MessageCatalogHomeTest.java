/*
 * Tests MessageCatalogHome as it lists, loads, edits, writes back and creates message catalog XML
 * files. Before each test, catalogs() rewrites the fixture folder, so edits saved by one test
 * never reach another. The folder holds a full JMS catalog, a minimal JDBC catalog, an unparseable
 * file, a non-XML file and no new.xml. Tests load a catalog by its full path, change its beans,
 * call doWrite, then load the file again to see what was kept.
 */
package weblogic.management.console.beans.message;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;

/**
 * The catalogs of the msgcat folder, which the home finds under a path relative to the
 * working folder (target/work in the build).
 */
public class MessageCatalogHomeTest {
	private static final File MSGCAT = new File("c:/weblogic/dev/src_stage/weblogic/msgcat");
	/**
	 * The full path of jms.xml as the tests pass it to getCatalog, joined with the platform's
	 * separator.
	 */
	private static final String JMS = MSGCAT + File.separator + "jms.xml";

	private static void write(String name, String text) throws Exception {
		Files.write(new File(MSGCAT, name).toPath(), text.getBytes("UTF-8"));
	}

	@Before
	public void catalogs() throws Exception {
		MSGCAT.mkdirs();
		// Base id 2000 and message ids 2001 (log), 2050 (simple) and 2090 (exception) are the
		// values the tests look up and change.
		write("jms.xml", "<?xml version='1.0'?>\n<catalog subsystem='JMS' version='1.0' baseid='2000' endid='2099' i18n_package='a.i18n' l10n_package='a.l10n'>\n"
			+ "<logmessage messageid='2001' method='start()' detail='Starting.'><messagebody>JMS started.</messagebody><cause>Boot.</cause><action>None.</action></logmessage>\n"
			+ "<message messageid='2050' datelastchanged='2001-01-01'><messagebody>Hello {0}.</messagebody><argument>name</argument></message>\n"
			+ "<exception exceptionid='2090' extends='java.lang.Exception' name='JMSFault'><messagebody>Fault.</messagebody></exception>\n"
			+ "</catalog>\n");
		write("jdbc.xml", "<catalog subsystem='JDBC' version='2.0'/>");
		// The XML is cut off mid-tag, so this file cannot be parsed.
		write("broken.xml", "<catalog subsystem='X'");
		write("notes.txt", "not a catalog");
		// Removed so that createCatalogWritesANewOne always starts without the file; deleting a
		// file that is not there just returns false.
		new File(MSGCAT, "new.xml").delete();
	}

	@Test
	public void listAndLoad() throws Exception {
		MessageCatalogBean[] catalogs = MessageCatalogHome.getCatalogs();
		TreeSet names = new TreeSet();
		for (int i = 0; i < catalogs.length; i++) names.add(catalogs[i].getSubsystem());
		// Only JDBC and JMS are listed: broken.xml and notes.txt add no catalog.
		assertEquals(new TreeSet(Arrays.asList("JDBC", "JMS")), names);
		assertEquals("JMS", MessageCatalogHome.getCatalog(JMS).getSubsystem());
	}

	@Test
	public void aCatalogThatDoesNotParseOrIsMissingIsNull() {
		assertNull(MessageCatalogHome.getCatalog(MSGCAT + File.separator + "broken.xml"));
		assertNull(MessageCatalogHome.getCatalog(MSGCAT + File.separator + "nosuch.xml"));
	}

	@Test
	public void anAbsentFolderHoldsNoCatalogs() throws Exception {
		// The console.msgcat property replaces the folder the home reads. It is cleared in finally
		// so later tests use the default folder again.
		System.setProperty("console.msgcat", new File(MSGCAT, "nosuch").getPath());
		try {
			assertEquals(0, MessageCatalogHome.getCatalogs().length);
			// Even the full path of jms.xml gives null while the folder is overridden.
			assertNull(MessageCatalogHome.getCatalog(JMS));
		}
		finally {
			System.clearProperty("console.msgcat");
		}
	}

	@Test
	public void editAndWriteBack() throws Exception {
		MessageCatalogBean catalog = MessageCatalogHome.getCatalog(JMS);
		assertEquals(2000, catalog.getBaseId());
		// One change is made to each kind of entry. The second load reads the file doWrite wrote,
		// not the beans held in memory.
		catalog.setBaseId(3000);
		catalog.getLogMessage("2001").setAction("Wait.");
		catalog.getSimpleMessage("2050").setArguments(new String[] { "first", "last" });
		catalog.getExceptionMessage("2090").setName("JMSError");
		catalog.doWrite();

		MessageCatalogBean again = MessageCatalogHome.getCatalog(JMS);
		assertEquals(3000, again.getBaseId());
		// Index 0 is used because each kind holds exactly one message in the fixture.
		assertEquals("Wait.", again.getLogMessages()[0].getAction());
		assertEquals(Arrays.asList("first", "last"), Arrays.asList(again.getSimpleMessages()[0].getArguments()));
		assertEquals("JMSError", again.getExceptionMessages()[0].getName());
	}

	@Test
	public void logMessagesKeepTheirMethodAndDetailApart() throws Exception {
		MessageCatalogBean catalog = MessageCatalogHome.getCatalog(JMS);
		LogMessageBean log = catalog.getLogMessage("2001");
		assertEquals("start()", log.getMethod());
		assertEquals("Starting.", log.getDetail());
		log.setDetail("Now starting.");
		catalog.doWrite();
		log = MessageCatalogHome.getCatalog(JMS).getLogMessage("2001");
		// Changing the detail leaves the method as it was.
		assertEquals("start()", log.getMethod());
		assertEquals("Now starting.", log.getDetail());
	}

	@Test
	public void messagesAreNamedByTheirIds() throws Exception {
		MessageCatalogBean catalog = MessageCatalogHome.getCatalog(JMS);
		LogMessageBean log = catalog.getLogMessage("2001");
		log.setName("ignored");
		// A message's name is its id, so setName leaves getName unchanged.
		assertEquals("2001", log.getName());
		assertNull(catalog.getLogMessage("9999"));
		assertNull(catalog.getSimpleMessage("9999"));
		assertNull(catalog.getExceptionMessage("9999"));
	}

	@Test
	public void createCatalogWritesANewOne() throws Exception {
		MessageCatalogBean catalog = MessageCatalogHome.createCatalog();
		// The name is the path doWrite writes the new catalog to.
		catalog.setName(MSGCAT + File.separator + "new.xml");
		catalog.setSubsystem("New");
		catalog.doWrite();
		assertEquals("New", MessageCatalogHome.getCatalog(MSGCAT + File.separator + "new.xml").getSubsystem());
	}
}
