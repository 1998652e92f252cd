package weblogic.i18n.tools;

/*
 * Stand-in (stubs/, see README) for the application server's i18n tools: a simple message, with the
 * names of its arguments.
 */
public class Message extends BasicMessage {
	private String[] mArguments = new String[0];

	public String[] getArguments() {
		return mArguments;
	}

	public void setArguments(String[] arguments) {
		mArguments = arguments;
	}
}
