package weblogic.i18n.tools;

/*
 * Stand-in (stubs/, see README) for the application server's i18n tools: the body text of a
 * catalog message.
 */
public class MessageBody extends CData {
	public MessageBody(String cdata) {
		super(cdata);
	}
}
