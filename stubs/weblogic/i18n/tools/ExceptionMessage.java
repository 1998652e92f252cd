package weblogic.i18n.tools;

/*
 * Stand-in (stubs/, see README) for the application server's i18n tools: an exception message of a
 * catalog, known by its exceptionid.
 */
public class ExceptionMessage extends BasicMessage {
	public String getMessageId() {
		return get("exceptionid");
	}
}
