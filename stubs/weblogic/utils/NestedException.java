package weblogic.utils;

/*
 * Stand-in (stubs/, see README) for the application server's checked exception that carries the
 * exception it was raised for.
 */
public class NestedException extends Exception {
	public NestedException(String message) {
		super(message);
	}

	public NestedException(String message, Throwable nested) {
		super(message, nested);
	}

	public NestedException(Throwable nested) {
		super(nested);
	}

	public Throwable getNestedException() {
		return getCause();
	}
}
