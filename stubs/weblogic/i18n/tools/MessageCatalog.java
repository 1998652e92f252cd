package weblogic.i18n.tools;

/*
 * Stand-in (stubs/, see README) for the application server's i18n tools: the message catalog of a
 * subsystem, with its range of message ids and its packages.
 */
public class MessageCatalog extends BasicMessageCatalog {
	public ExceptionMessage findExceptionMessage(String exceptionid) {
		for (int i = 0; i < getExceptions().size(); i++) {
			ExceptionMessage m = (ExceptionMessage)getExceptions().elementAt(i);
			if (exceptionid.equals(m.getMessageId())) return m;
		}
		return null;
	}

	public int getBaseid() {
		return (get("baseid") == null) ? 0 : Integer.parseInt(get("baseid"));
	}

	public int getEndid() {
		return (get("endid") == null) ? 0 : Integer.parseInt(get("endid"));
	}

	public String getI18nPackage() {
		return get("i18n_package");
	}

	public String getL10nPackage() {
		return get("l10n_package");
	}

	public String getSubsystem() {
		return get("subsystem");
	}
}
