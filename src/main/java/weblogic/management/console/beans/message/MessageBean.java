package weblogic.management.console.beans.message;

import weblogic.management.console.beans.ConsoleBean;

/**
 * This interface encapsulates the 
 * {@link BasicMessage BasicMessage} abstraction. It is implemented by
 * {@link ExceptionMessageBeanImpl ExceptionMessageBeanImpl}, 
 * {@link LogMessageBeanImpl 
 * LogMessageBeanImpl}, and {@link SimpleMessageBeanImpl SimpleMessageBeanImpl},
 * and is in turn extended by {@link ExceptionMessageBean 
 * ExceptionMessageBean}, {@link LogMessageBean LogMessageBean}, and 
 * {@link SimpleMessageBean 
 * SimpleMessageBean}, each of which presents its own bean interface.
 */
public interface MessageBean extends ConsoleBean {

    /**
     * Id of the wrapped message. MessageBeanImpl also returns it as the bean's name, so setName
     * has no effect there.
     */
    String getId();
}
