package weblogic.utils;

/*
 * Stand-in (stubs/, see README) for the application server's unchecked exception that carries the
 * exception it was raised for.
 */
public class NestedRuntimeException extends RuntimeException {
	public NestedRuntimeException(String message, Throwable nested) {
		super(message, nested);
	}

	public NestedRuntimeException(Throwable nested) {
		super(nested);
	}
}
