package weblogic.i18n.tools;

/*
 * Stand-in (stubs/, see README) for the application server's i18n tools: the cause text of a
 * catalog message.
 */
public class Cause extends CData {
	public Cause(String cdata) {
		super(cdata);
	}
}
