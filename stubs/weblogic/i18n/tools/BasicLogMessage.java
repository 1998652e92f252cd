package weblogic.i18n.tools;

/*
 * Stand-in (stubs/, see README) for the application server's i18n tools: a message that is logged,
 * with its possible cause and the action it asks for.
 */
public class BasicLogMessage extends BasicMessage {
	private Action mAction;
	private Cause mCause;

	public void addAction(Action action) {
		mAction = action;
	}

	public void addCause(Cause cause) {
		mCause = cause;
	}

	public Action getAction() {
		return mAction;
	}

	public Cause getCause() {
		return mCause;
	}
}
