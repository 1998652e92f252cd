package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's group of a security realm.
 */
public interface Group extends Principal {
}
