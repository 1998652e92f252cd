package weblogic.management.console.beans.message;

import java.io.IOException;

import weblogic.management.console.beans.ConsoleBean;

/**
 * This interface encapsulates the 
 * {@link MessageCatalog MessageCatalog} abstraction. It wraps a parsed
 * {@link MessageCatalog MessageCatalog} ({@link MessageCatalogBeanImpl
 * MessageCatalogBeanImpl}) and is used to extract information from a
 * particular catalog.
 */
public interface MessageCatalogBean extends ConsoleBean {

    /**
     * Writes the catalog to the path that getName returns.
     */
    void doWrite() throws IOException;

    /**
     * Lower bound of the catalog's message id range, read together with getEndId.
     */
    int getBaseId();

    int getEndId();

    /**
     * Returns null when no exception message has this id; the single-message lookups below behave
     * the same way.
     */
    ExceptionMessageBean getExceptionMessage(String messageid);

    ExceptionMessageBean[] getExceptionMessages();

    String getInternationalizationPackage();

    String getLocalizationPackage();

    LogMessageBean getLogMessage(String messageid);

    LogMessageBean[] getLogMessages();

    SimpleMessageBean getSimpleMessage(String messageid);

    SimpleMessageBean[] getSimpleMessages();

    String getSubsystem();

    String getVersion();

    void setBaseId(int baseid);

    void setEndId(int endid);

    void setInternationalizationPackage(String i18n);

    void setLocalizationPackage(String l10n);

    void setSubsystem(String subsystem);

    void setVersion(String version);
}
