package weblogic.management.logging;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/*
 * Stand-in (stubs/, see README) for the application server's log search criteria, kept as the
 * name/value pairs of a query string such as "severity=Error&server=myserver".
 */
public class LogSearchCriteria {
	private final Map mCriteria = new TreeMap();

	private LogSearchCriteria() {}

	public static LogSearchCriteria buildCriteria(String queryString) {
		LogSearchCriteria out = new LogSearchCriteria();
		String[] pairs = queryString.split("&");
		try {
			for (int i = 0; i < pairs.length; i++) {
				int eq = pairs[i].indexOf('=');
				if (eq > 0) out.mCriteria.put(URLDecoder.decode(pairs[i].substring(0, eq), "UTF-8"), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
			}
		}
		catch (UnsupportedEncodingException x) {
			throw new IllegalStateException(x);
		}
		return out;
	}

	public String buildQueryString() {
		StringBuffer out = new StringBuffer();
		try {
			for (Iterator it = mCriteria.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry e = (Map.Entry)it.next();
				out.append(URLEncoder.encode((String)e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode((String)e.getValue(), "UTF-8"));
				if (it.hasNext()) out.append('&');
			}
		}
		catch (UnsupportedEncodingException x) {
			throw new IllegalStateException(x);
		}
		return out.toString();
	}
}
