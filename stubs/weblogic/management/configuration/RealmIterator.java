package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's iterator over the users, groups or ACLs of a security realm.
 */
public interface RealmIterator extends java.util.Iterator {
}
