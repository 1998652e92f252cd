package weblogic.management.console.beans.message;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;

/**
 * C1 to C3: the catalogs of the msgcat folder, which the home finds under a path relative to the
 * working folder (target/work in the build).
 */
public class MessageCatalogHomeTest {
	private static final File MSGCAT = new File("c:/weblogic/dev/src_stage/weblogic/msgcat");
	private static final String JMS = MSGCAT + File.separator + "jms.xml";

	private static void write(String name, String text) throws Exception {
		Files.write(new File(MSGCAT, name).toPath(), text.getBytes("UTF-8"));
	}

	@Before
	public void catalogs() throws Exception {
		MSGCAT.mkdirs();
		write("jms.xml", "<?xml version='1.0'?>\n<catalog subsystem='JMS' version='1.0' baseid='2000' endid='2099' i18n_package='a.i18n' l10n_package='a.l10n'>\n"
			+ "<logmessage messageid='2001' method='start()' detail='Starting.'><messagebody>JMS started.</messagebody><cause>Boot.</cause><action>None.</action></logmessage>\n"
			+ "<message messageid='2050' datelastchanged='2001-01-01'><messagebody>Hello {0}.</messagebody><argument>name</argument></message>\n"
			+ "<exception exceptionid='2090' extends='java.lang.Exception' name='JMSFault'><messagebody>Fault.</messagebody></exception>\n"
			+ "</catalog>\n");
		write("jdbc.xml", "<catalog subsystem='JDBC' version='2.0'/>");
		write("broken.xml", "<catalog subsystem='X'");
		write("notes.txt", "not a catalog");
	}

	@Test
	public void listAndLoad() throws Exception {
		MessageCatalogBean[] catalogs = MessageCatalogHome.getCatalogs();
		TreeSet names = new TreeSet();
		for (int i = 0; i < catalogs.length; i++) names.add(catalogs[i].getSubsystem());
		assertEquals(new TreeSet(Arrays.asList("JDBC", "JMS")), names);
		assertEquals("JMS", MessageCatalogHome.getCatalog(JMS).getSubsystem());
		assertEquals(JMS, MessageCatalogHome.getCatalog(JMS).getName());
		assertNull(MessageCatalogHome.getCatalog(MSGCAT + File.separator + "broken.xml"));
		assertNull(MessageCatalogHome.getCatalog(MSGCAT + File.separator + "nosuch.xml"));
	}

	@Test
	public void readThroughTheBeans() throws Exception {
		MessageCatalogBean catalog = MessageCatalogHome.getCatalog(JMS);
		assertEquals("1.0", catalog.getVersion());
		assertEquals(2000, catalog.getBaseId());
		assertEquals(2099, catalog.getEndId());
		assertEquals("a.i18n", catalog.getInternationalizationPackage());
		assertEquals("a.l10n", catalog.getLocalizationPackage());

		LogMessageBean log = catalog.getLogMessages()[0];
		assertEquals("2001", log.getId());
		assertEquals("2001", log.getName());
		assertEquals("start()", log.getMethod());
		assertEquals("Starting.", log.getDetail());
		assertEquals("Boot.", log.getPossibleCause());
		assertEquals("None.", log.getAction());
		assertEquals("start()", catalog.getLogMessage("2001").getMethod());

		SimpleMessageBean simple = catalog.getSimpleMessages()[0];
		assertEquals("Hello {0}.", simple.getBody());
		assertEquals(Arrays.asList("name"), Arrays.asList(simple.getArguments()));
		assertEquals("2001-01-01", simple.getDateLastChanged());
		assertEquals("2050", catalog.getSimpleMessage("2050").getId());

		ExceptionMessageBean exception = catalog.getExceptionMessages()[0];
		assertEquals("2090", exception.getExceptionId());
		assertEquals("java.lang.Exception", exception.getExtends());
		assertEquals("JMSFault", exception.getName());
		assertEquals("Fault.", exception.getMessageBody());
		assertEquals("2090", catalog.getExceptionMessage("2090").getId());

		assertNull(catalog.getLogMessage("9999"));
		assertNull(catalog.getSimpleMessage("9999"));
		assertNull(catalog.getExceptionMessage("9999"));
	}

	@Test
	public void editAndWriteBack() throws Exception {
		MessageCatalogBean catalog = MessageCatalogHome.getCatalog(JMS);
		catalog.setSubsystem("JMS2");
		catalog.setVersion("1.1");
		catalog.setBaseId(3000);
		catalog.setEndId(3099);
		catalog.setInternationalizationPackage("b.i18n");
		catalog.setLocalizationPackage("b.l10n");
		LogMessageBean log = catalog.getLogMessage("2001");
		log.setDetail("Now starting.");
		log.setMethod("begin()");
		log.setPossibleCause("Asked.");
		log.setAction("Wait.");
		log.setName("ignored");
		SimpleMessageBean simple = catalog.getSimpleMessage("2050");
		simple.setBody("Hi {0} {1}.");
		simple.setArguments(new String[] { "first", "last" });
		ExceptionMessageBean exception = catalog.getExceptionMessage("2090");
		exception.setExceptionId("2091");
		exception.setExtends("java.lang.RuntimeException");
		exception.setName("JMSError");
		exception.setMessageBody("Error.");
		catalog.doWrite();

		MessageCatalogBean again = MessageCatalogHome.getCatalog(JMS);
		assertEquals("JMS2", again.getSubsystem());
		assertEquals("1.1", again.getVersion());
		assertEquals(3000, again.getBaseId());
		assertEquals(3099, again.getEndId());
		assertEquals("b.i18n", again.getInternationalizationPackage());
		assertEquals("b.l10n", again.getLocalizationPackage());
		assertEquals("Now starting.", again.getLogMessage("2001").getDetail());
		assertEquals("begin()", again.getLogMessage("2001").getMethod());
		assertEquals("Asked.", again.getLogMessage("2001").getPossibleCause());
		assertEquals("Wait.", again.getLogMessage("2001").getAction());
		assertEquals("Hi {0} {1}.", again.getSimpleMessage("2050").getBody());
		assertEquals(Arrays.asList("first", "last"), Arrays.asList(again.getSimpleMessage("2050").getArguments()));
		assertEquals("JMSError", again.getExceptionMessage("2091").getName());
		assertEquals("java.lang.RuntimeException", again.getExceptionMessage("2091").getExtends());
		assertEquals("Error.", again.getExceptionMessage("2091").getMessageBody());
	}

	@Test
	public void createCatalog() {
		MessageCatalogBean catalog = MessageCatalogHome.createCatalog();
		assertNull(catalog.getName());
		assertEquals(0, catalog.getLogMessages().length + catalog.getSimpleMessages().length + catalog.getExceptionMessages().length);
		catalog.setName("new.xml");
		catalog.setSubsystem("New");
		assertEquals("new.xml", catalog.getName());
		assertEquals("New", catalog.getSubsystem());
		assertEquals(0, catalog.getBaseId());
	}
}
