package weblogic.management.console.beans.message;

import weblogic.i18n.tools.Action;
import weblogic.i18n.tools.BasicLogMessage;
import weblogic.i18n.tools.CData;
import weblogic.i18n.tools.Cause;
import weblogic.i18n.tools.LogMessage;

/**
 * Every getter and setter works directly on the wrapped LogMessage, so changes reach the shared
 * catalog and nothing is cached here.
 */
class LogMessageBeanImpl extends MessageBeanImpl implements LogMessageBean {
    private LogMessage mLogMessage;

    public LogMessageBeanImpl(LogMessage message) {
	super(message);
	mLogMessage = message;
    }

    public String getAction() {
	// Both casts assume a BasicLogMessage whose action is a CData; anything else throws
	// ClassCastException.
	return ((CData) ((BasicLogMessage) mLogMessage).getAction()).
	    getCdata();
    }

    public String getDetail() {
	return mLogMessage.get("detail");
    }

    public String getMethod() {
	return mLogMessage.get("method");
    }

    public String getPossibleCause() {
	// Same cast rule as getAction, applied to the cause.
	return ((CData) ((BasicLogMessage) mLogMessage).getCause()).getCdata();
    }

    public void setAction(String action) {
	((BasicLogMessage) mLogMessage).addAction(new Action(action));
    }

    public void setDetail(String detail) {
	mLogMessage.set("detail", detail);
    }

    public void setMethod(String method) {
	mLogMessage.set("method", method);
    }

    public void setPossibleCause(String possibleCause) {
	((BasicLogMessage) mLogMessage).addCause(new Cause(possibleCause));
    }
}
