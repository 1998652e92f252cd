/*
 * Adapts an i18n ExceptionMessage to the ExceptionMessageBean interface. Each getter and setter
 * passes through to a named attribute of the wrapped message or to its message body, and the id
 * comes from the shared base class.
 */
package weblogic.management.console.beans.message;

import weblogic.i18n.tools.ExceptionMessage;
import weblogic.i18n.tools.MessageBody;

class ExceptionMessageBeanImpl extends MessageBeanImpl
    implements ExceptionMessageBean
{
    private ExceptionMessage mMessage;

    public ExceptionMessageBeanImpl(ExceptionMessage message) {
	super(message);
	// The base class keeps only a private BasicMessage, so a typed reference is needed here for
	// the exception-specific calls.
	mMessage = message;
    }

    public String getExceptionId() {
	return mMessage.get("exceptionid");
    }

    public String getExtends() {
	return mMessage.get("extends");
    }

    public String getMessageBody() {
	return mMessage.getMessageBody().getCdata();
    }

    /**
     * Overrides the inherited getName, which returns the message id, so the value comes from the
     * message's own name attribute.
     */
    public String getName() {
	return mMessage.get("name");
    }

    public void setExceptionId(String exceptionid) {
	mMessage.set("exceptionid", exceptionid);
    }

    public void setExtends(String exts) {
	mMessage.set("extends", exts);
    }

    public void setMessageBody(String messagebody) {
	mMessage.addMessageBody(new MessageBody(messagebody));
    }

    public void setName(String name) {
	mMessage.set("name", name);
    }
}
