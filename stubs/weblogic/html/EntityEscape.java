package weblogic.html;

/*
 * Stand-in (stubs/, see README) for the application server's HTML entity escaping.
 */
public final class EntityEscape {
	private EntityEscape() {}

	/**
	 * Escapes the characters that HTML gives a meaning; null stays null.
	 */
	public static String escapeString(String s) {
		if (s == null) return null;
		StringBuffer out = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
}
