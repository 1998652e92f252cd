package weblogic.servlet.internal.dd;

/*
 * Stand-in (stubs/, see README) for the application server's deployment descriptor of a web application.
 */
public interface WebAppDescriptor {
}
