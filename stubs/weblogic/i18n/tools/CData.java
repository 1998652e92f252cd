package weblogic.i18n.tools;

/*
 * Stand-in (stubs/, see README) for the application server's i18n tools: a text of a catalog
 * message.
 */
public class CData {
	private String mCdata;

	public CData(String cdata) {
		mCdata = cdata;
	}

	public String getCdata() {
		return mCdata;
	}
}
