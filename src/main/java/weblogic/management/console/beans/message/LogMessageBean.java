/*
 * Declares the bean view of a log message, with read and write access to its action, detail,
 * method and possible cause.
 */
package weblogic.management.console.beans.message;

public interface LogMessageBean extends MessageBean {

    public String getAction();

    public String getDetail();

    public String getMethod();

    public String getPossibleCause();

    public void setAction(String action);

    public void setDetail(String detail);

    public void setMethod(String method);

    public void setPossibleCause(String possibleCause);
}
