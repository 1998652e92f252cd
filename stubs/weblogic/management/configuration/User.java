package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's user of a security realm.
 */
public interface User extends Principal {
}
