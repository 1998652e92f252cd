/*
 * Declares the bean view of an exception message, with read and write access to its exception id,
 * extends value, name and message body.
 */
package weblogic.management.console.beans.message;

public interface ExceptionMessageBean extends MessageBean {

    String getExceptionId();

    public String getExtends();

    public String getMessageBody();

    public String getName();

    public void setExceptionId(String exceptionid);

    public void setExtends(String exts);

    public void setMessageBody(String messagebody);

    public void setName(String name);
}
