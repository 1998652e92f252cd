/*
 * Adapts a parsed MessageCatalog to the MessageCatalogBean interface. Catalog-level getters
 * delegate to the catalog, and setters store string attributes under fixed keys. Lookups and lists
 * wrap each catalog message in a new bean on every call, and the bean keeps the message object it
 * was handed, so bean setters act on that object. doWrite writes the catalog to the file named by
 * getFileName.
 */
package weblogic.management.console.beans.message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import weblogic.i18n.tools.ExceptionMessage;
import weblogic.i18n.tools.LogMessage;
import weblogic.i18n.tools.Message;
import weblogic.i18n.tools.MessageCatalog;
import weblogic.i18n.tools.MessageCatalogWriter;

/**
 * Thin adapter over a MessageCatalog.
 */
class MessageCatalogBeanImpl implements MessageCatalogBean {
    /**
     * All state lives in this catalog, and every bean method reads or writes it.
     */
    private MessageCatalog mCatalog = null;

    public MessageCatalogBeanImpl(MessageCatalog catalog) {
	mCatalog = catalog;
    }

    /**
     * Uses the catalog's own filename as the target path, so setName decides where the output
     * goes.
     */
    public void doWrite()
	throws IOException
    {
	MessageCatalogWriter.writeCatalog(getFileName(), mCatalog);
    }

    public int getBaseId() {

	return mCatalog.getBaseid();
    }

    public int getEndId() {

	return mCatalog.getEndid();
    }

    public ExceptionMessageBean getExceptionMessage(String messageid) {
	ExceptionMessage emessage =
	    mCatalog.findExceptionMessage(messageid);

	if (emessage == null) {
	    return null;
	}

	return new ExceptionMessageBeanImpl(emessage);
    }

    /**
     * Each element of the catalog's exception vector is wrapped and then copied into a typed
     * array. An empty vector yields a zero-length array, not null.
     */
    public ExceptionMessageBean[] getExceptionMessages() {
	Vector exceptions = mCatalog.getExceptions();
	Collection beans = new ArrayList();

	for (int i = 0; i < exceptions.size(); i++) {
	    ExceptionMessage em =
		(ExceptionMessage) exceptions.elementAt(i);
	    ExceptionMessageBean bean = new ExceptionMessageBeanImpl(em);

	    beans.add(bean);
	}

	ExceptionMessageBean[] eres = new ExceptionMessageBean[beans.size()];

	beans.toArray(eres);

	return eres;
    }

    /**
     * Returns the catalog's filename.
     */
    public String
    getFileName() {
	return mCatalog.getFileName();
    }


    public String getInternationalizationPackage() {

	return mCatalog.getI18nPackage();
    }

    public String getLocalizationPackage() {

	return mCatalog.getL10nPackage();
    }

    /**
     * The cast requires the match to be a LogMessage; any other kind throws ClassCastException. A
     * missing id returns null.
     */
    public LogMessageBean getLogMessage(String messageid) {
	LogMessage message =
	    (LogMessage) mCatalog.findMessage(messageid);

	if (message == null) {
	    return null;
	}

	return new LogMessageBeanImpl(message);
    }

    public LogMessageBean[] getLogMessages() {
	Vector messages = mCatalog.getLogMessages();
	Collection beans = new ArrayList();

	for (int i = 0; i < messages.size(); i++) {
	    LogMessage lm = (LogMessage) messages.elementAt(i);
	    LogMessageBean bean = new LogMessageBeanImpl(lm);

	    beans.add(bean);
	}

	LogMessageBean[] lres = new LogMessageBean[beans.size()];

	beans.toArray(lres);

	return lres;
    }

    /**
     * The bean name is the catalog's filename, which ties it to the doWrite target.
     */
    public String getName() {
	return mCatalog.getFileName();
    }

    /**
     * Shares findMessage with getLogMessage but casts only to Message, so any message kind the
     * lookup returns is wrapped.
     */
    public SimpleMessageBean getSimpleMessage(String messageid) {
	Message message =
	    (Message) mCatalog.findMessage(messageid);

	if (message == null) {
	    return null;
	}

	return new SimpleMessageBeanImpl(message);
    }

    public SimpleMessageBean[] getSimpleMessages() {
	Vector messages = mCatalog.getMessages();
	Collection beans = new ArrayList();

	for (int i = 0; i < messages.size(); i++) {
	    Message m = (Message) messages.elementAt(i);
	    SimpleMessageBean bean = new SimpleMessageBeanImpl(m);

	    beans.add(bean);
	}

	SimpleMessageBean[] sres = new SimpleMessageBean[beans.size()];

	beans.toArray(sres);

	return sres;
    }

    public String getSubsystem() {

	return mCatalog.getSubsystem();
    }

    public String getVersion() {

	return mCatalog.getVersion();
    }

    /**
     * The int is stored as text, so for example 500 becomes the attribute value "500" under the
     * key baseid.
     */
    public void setBaseId(int baseid) {
	mCatalog.set("baseid", String.valueOf(baseid));
    }

    public void setEndId(int endid) {
	mCatalog.set("endid", String.valueOf(endid));
    }

    public void setInternationalizationPackage(String i18n) {
	mCatalog.set("i18n_package", i18n);
    }

    public void setLocalizationPackage(String l10n) {
	mCatalog.set("l10n_package", l10n);
    }

    /**
     * Writes the filename attribute rather than a separate name field, matching getName, which
     * reads the filename.
     */
    public void setName(String name) {
	mCatalog.set("filename", name);
    }

    public void setSubsystem(String subsystem) {
	mCatalog.set("subsystem", subsystem);
    }

    public void setVersion(String version) {
	mCatalog.set("version", version);
    }
}
