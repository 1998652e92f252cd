package weblogic.management;

/*
 * Stand-in (stubs/, see README) for the application server's failure to create an MBean.
 */
public class MBeanCreationException extends ManagementException {
	public MBeanCreationException(String message) {
		super(message);
	}

	public MBeanCreationException(String message, Throwable nested) {
		super(message, nested);
	}
}
