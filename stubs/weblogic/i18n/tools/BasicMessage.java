package weblogic.i18n.tools;

import java.util.Map;
import java.util.TreeMap;

/*
 * Stand-in (stubs/, see README) for the application server's i18n tools: a catalog message, its
 * attributes by name and its body.
 */
public class BasicMessage {
	private final Map mAttributes = new TreeMap();
	private MessageBody mBody;

	public void addMessageBody(MessageBody body) {
		mBody = body;
	}

	public String get(String attribute) {
		return (String)mAttributes.get(attribute);
	}

	Map getAttributes() {
		return mAttributes;
	}

	public String getDateLastChanged() {
		return get("datelastchanged");
	}

	public MessageBody getMessageBody() {
		return mBody;
	}

	public String getMessageId() {
		return get("messageid");
	}

	public void set(String attribute, String value) {
		mAttributes.put(attribute, value);
	}
}
