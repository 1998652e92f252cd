/*
 * Signals a bad request parameter on console pages, with a message built from its arguments or a
 * wrapped cause; every constructor passes through to ConsoleException.
 */
package weblogic.management.console;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;

public class ParameterException extends ConsoleException {

    public ParameterException(String message)
    {
        super(message);
    }

    public ParameterException(String message, Throwable exception)
    {
        super(message, exception);
    }

    public ParameterException(Throwable exception)
    {
        super(exception);

    }

    public ParameterException(WebLogicMBean mbean)
    {
        super(" MBean specified in request: " + mbean.getObjectName());
    }

    public ParameterException(WebLogicMBean mbean, String type)
    {
        // Delegates to the object-name form, so the message reads "Error - the MBean specified in
        // request [name] is not a" followed by type.
        this(mbean.getObjectName(), type);
    }

    public ParameterException(WebLogicObjectName objectName, String type)
    {
        super("Error - the MBean specified in request [" + objectName + "] is not a " +
            type);
    }
}
