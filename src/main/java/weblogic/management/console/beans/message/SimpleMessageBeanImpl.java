/*
 * Adapts an i18n Message to the SimpleMessageBean interface. Arguments and the last-changed date
 * pass straight through to the wrapped message. The body is read from the message body's character
 * data and written by adding a new MessageBody, while the id and name come from the base class.
 */
package weblogic.management.console.beans.message;

import weblogic.i18n.tools.Message;
import weblogic.i18n.tools.MessageBody;

/**
 * This <code>SimpleMessageBeanImpl</code> is the implementation class behind 
 * <code>Bean</code> {@link SimpleMessageBean SimpleMessageBean}.
 */
class SimpleMessageBeanImpl extends MessageBeanImpl
    implements SimpleMessageBean
{

    private Message mMessage = null;

    public
    SimpleMessageBeanImpl(Message message) {
	super(message);
	// A typed reference is kept because the base class stores only a private BasicMessage.
	mMessage = message;
    }

    public String[] getArguments() {
        return mMessage.getArguments();
    }

    public String
    getBody() {
	// The body text is the character data of the message's MessageBody object, not a plain
	// attribute.
	return mMessage.getMessageBody().getCdata();
    }

    public String
    getDateLastChanged() {
	return mMessage.getDateLastChanged();
    }

    public void setArguments(String[] arguments) {
	mMessage.setArguments(arguments);
    }

    public void
    setBody(String body) {
	mMessage.addMessageBody(new MessageBody(body));
    }
}
