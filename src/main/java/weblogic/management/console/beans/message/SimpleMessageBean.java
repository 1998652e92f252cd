package weblogic.management.console.beans.message;

/**
 * Wraps a {@link weblogic.i18n.tools.Message Message} object as provided
 * by the WebLogic Message Catalog.
 */
public interface SimpleMessageBean extends MessageBean {

    /**
     * Returns the names of the message's arguments.
     */
    String[] getArguments();

    /**
     * Body text of the message; the implementation expects the body to be a CData.
     */
    String getBody();

    /**
     * Returns the date the message was last changed.
     */
    String getDateLastChanged();

    /**
     * Sets the names of the message's arguments.
     */
    void setArguments(String[] arguments);

    void setBody(String body);
}
