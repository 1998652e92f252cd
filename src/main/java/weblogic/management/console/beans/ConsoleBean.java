package weblogic.management.console.beans;

/**
 * This <code>ConsoleBean</code> is the super interface for all other
 * console-related beans. This interface defines behaviour common to all
 * beans.
 */
public interface ConsoleBean {

    /**
     * Returns this bean's name.
     */
    String getName();

    /**
     * Sets this bean's name.
     */
    void setName(String name);
}
