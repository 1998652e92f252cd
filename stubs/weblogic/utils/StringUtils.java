package weblogic.utils;

/*
 * Stand-in (stubs/, see README) for the application server's string utilities.
 */
public final class StringUtils {
	private StringUtils() {}

	public static boolean isEmptyString(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Splits at the first c: "a=b=c" gives {"a", "b=c"}, and "a" gives {"a", ""}.
	 */
	public static String[] split(String s, char c) {
		int i = s.indexOf(c);
		return (i == -1) ? new String[] { s, "" } : new String[] { s.substring(0, i), s.substring(i + 1) };
	}
}
