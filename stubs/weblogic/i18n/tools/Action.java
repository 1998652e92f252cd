package weblogic.i18n.tools;

/*
 * Stand-in (stubs/, see README) for the application server's i18n tools: the action text of a
 * catalog message.
 */
public class Action extends CData {
	public Action(String cdata) {
		super(cdata);
	}
}
