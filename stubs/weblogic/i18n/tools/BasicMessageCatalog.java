package weblogic.i18n.tools;

import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/*
 * Stand-in (stubs/, see README) for the application server's i18n tools: a message catalog, its
 * attributes by name and its simple, log and exception messages.
 */
public class BasicMessageCatalog {
	private final Map mAttributes = new TreeMap();
	private final Vector mExceptions = new Vector();
	private final Vector mLogMessages = new Vector();
	private final Vector mMessages = new Vector();

	/**
	 * The simple or log message with that id, or null.
	 */
	public BasicMessage findMessage(String messageid) {
		Vector all = new Vector(mLogMessages);
		all.addAll(mMessages);
		for (int i = 0; i < all.size(); i++) {
			BasicMessage m = (BasicMessage)all.elementAt(i);
			if (messageid.equals(m.getMessageId())) return m;
		}
		return null;
	}

	public String get(String attribute) {
		return (String)mAttributes.get(attribute);
	}

	Map getAttributes() {
		return mAttributes;
	}

	public Vector getExceptions() {
		return mExceptions;
	}

	public String getFileName() {
		return get("filename");
	}

	public Vector getLogMessages() {
		return mLogMessages;
	}

	public Vector getMessages() {
		return mMessages;
	}

	public String getVersion() {
		return get("version");
	}

	public void set(String attribute, String value) {
		mAttributes.put(attribute, value);
	}
}
