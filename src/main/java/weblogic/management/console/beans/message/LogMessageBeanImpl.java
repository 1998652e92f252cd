/*
 * Adapts an i18n LogMessage to the LogMessageBean interface. Detail and method are read and
 * written as named string attributes. Action and cause are separate objects whose character data
 * is read through getCdata and written by adding new Action or Cause objects.
 */
package weblogic.management.console.beans.message;

import weblogic.i18n.tools.Action;
import weblogic.i18n.tools.Cause;
import weblogic.i18n.tools.LogMessage;

class LogMessageBeanImpl extends MessageBeanImpl implements LogMessageBean {
    private LogMessage mLogMessage;

    public LogMessageBeanImpl(LogMessage message) {
	super(message);
	mLogMessage = message;
    }

    /**
     * Action is held as its own object rather than an attribute, so its text is taken from that
     * object's character data.
     */
    public String getAction() {
	return mLogMessage.getAction().getCdata();
    }

    public String getDetail() {
	return mLogMessage.get("detail");
    }

    public String getMethod() {
	return mLogMessage.get("method");
    }

    public String getPossibleCause() {
	return mLogMessage.getCause().getCdata();
    }

    public void setAction(String action) {
	mLogMessage.addAction(new Action(action));
    }

    public void setDetail(String detail) {
	mLogMessage.set("detail", detail);
    }

    public void setMethod(String method) {
	mLogMessage.set("method", method);
    }

    public void setPossibleCause(String possibleCause) {
	mLogMessage.addCause(new Cause(possibleCause));
    }
}
