package weblogic.management;

/*
 * Stand-in (stubs/, see README) for the application server's failure of a management operation on another server.
 */
public class DistributedManagementException extends ManagementException {
	public DistributedManagementException(String message) {
		super(message);
	}
}
