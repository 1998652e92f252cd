package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's access control list of a security realm.
 */
public interface Acl {
	String getName();
}
