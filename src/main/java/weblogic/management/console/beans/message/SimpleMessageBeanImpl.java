package weblogic.management.console.beans.message;

import weblogic.i18n.tools.BasicMessage;
import weblogic.i18n.tools.CData;
import weblogic.i18n.tools.Message;
import weblogic.i18n.tools.MessageBody;

/**
 * This <code>SimpleMessageBeanImpl</code> is the implementation class behind 
 * <code>Bean</code> {@link SimpleMessageBean SimpleMessageBean}.
 */
class SimpleMessageBeanImpl extends MessageBeanImpl
    implements SimpleMessageBean
{

    /**
     * This is the same object the superclass holds, kept as Message so the argument accessors need
     * no cast.
     */
    private Message mMessage = null;

    public
    SimpleMessageBeanImpl(Message message) {
	super(message);
	mMessage = message;
    }

    public String[] getArguments() {
        return mMessage.getArguments();
    }

    public String
    getBody() {
	// Both casts assume a BasicMessage with a CData body; anything else throws ClassCastException.
	return ((CData) ((BasicMessage) mMessage).getMessageBody()).
	    getCdata();
    }

    public String
    getDateLastChanged() {
	return ((BasicMessage) mMessage).getDateLastChanged();
    }

    public void setArguments(String[] arguments) {
	mMessage.setArguments(arguments);
    }

    public void
    setBody(String body) {
	((BasicMessage) mMessage).addMessageBody(new MessageBody(body));
    }
}
