package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's user or group of a security realm.
 */
public interface Principal {
	String getName();
}
