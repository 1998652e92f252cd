package weblogic.management.console.beans.message;

import weblogic.i18n.tools.BasicMessage;

/**
 * This <code>MessageBeanImpl</code> class implements the shared 
 * behaviour 
 * between the {@link ExceptionMessageBeanImpl ExceptionMessageBeanImpl}, 
 * {@link LogMessageBeanImpl LogMessageBeanImpl}, and 
 * {@link SimpleMessageBeanImpl SimpleMessageBeanImpl} classes.
 */
abstract class MessageBeanImpl {
    
    /**
     * Never reassigned after construction; a null message makes getId and getName throw
     * NullPointerException.
     */
    private BasicMessage mMessage = null;

    public 
    MessageBeanImpl(BasicMessage message) {
        mMessage = message;
    }

    public String
    getId() {
        return mMessage.getMessageId();
    }


    public String
    getName() {
        return getId();
    }

    public void
    setName(String name) {

        // the name is derived from the message id, so there is nothing to set
    }
}
