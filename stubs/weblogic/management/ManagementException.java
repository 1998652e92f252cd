package weblogic.management;

import weblogic.utils.NestedException;

/*
 * Stand-in (stubs/, see README) for the application server's failure of a management operation.
 */
public class ManagementException extends NestedException {
	public ManagementException(String message) {
		super(message);
	}

	public ManagementException(String message, Throwable nested) {
		super(message, nested);
	}
}
