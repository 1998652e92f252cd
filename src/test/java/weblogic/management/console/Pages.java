/*
 * Builds Spring mock page contexts for the console's JSP pages and reads back what those pages
 * write. page() makes a GET request whose parameters it decodes from the query string. request()
 * and response() cast the page's request and response back to their mock types, so tests can add
 * headers or read output. text() flushes the page's writer before it reads the response body.
 * Every page shares CONTEXT. copyDomains() redirects the console.domains system property to a
 * fresh copy of the domain file.
 */
package weblogic.management.console;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.servlet.jsp.PageContext;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 * Pages as the container makes them, over src/main/webapp, at the context path /console.
 */
public final class Pages {
	/**
	 * The resource base is a file: URL built from the basedir system property, so that property
	 * must be set before this class loads; otherwise the path reads "file:null/src/main/webapp".
	 */
	public static final MockServletContext CONTEXT =
		new MockServletContext("file:" + System.getProperty("basedir") + "/src/main/webapp", null);

	public static final String DOMAIN = "mydomain:Name=mydomain,Type=Domain";
	public static final String MYSERVER = "mydomain:Name=myserver,Type=Server";

	private Pages() {}

	/**
	 * A GET of a page, its parameters those of the query string.
	 */
	public static MockPageContext page(String servletPath, String query) throws UnsupportedEncodingException {
		// The URI, context path and servlet path are kept consistent: "/x.jsp" gives the URI
		// "/console/x.jsp", the context path "/console" and the servlet path "/x.jsp".
		MockHttpServletRequest request = new MockHttpServletRequest(CONTEXT, "GET", "/console" + servletPath);
		request.setContextPath("/console");
		request.setServletPath(servletPath);
		// The raw query string is stored for code that reads it back, while parameters are added
		// one by one below.
		request.setQueryString(query);
		// A null query adds no parameters. An empty query splits into one empty pair, which adds a
		// parameter with an empty name and an empty value.
		String[] pairs = (query == null) ? new String[0] : query.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int eq = pairs[i].indexOf('=');
			// Each pair splits at its first '=' and is only then decoded, so encoded '&' and '='
			// stay inside names and values. For example, "mbean=a%3Db&flag" gives mbean "a=b" and
			// flag "". A repeated name gets each of its values.
			request.addParameter(URLDecoder.decode(eq == -1 ? pairs[i] : pairs[i].substring(0, eq), "UTF-8"),
				eq == -1 ? "" : URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
		}
		// Each page gets its own response, so text() sees only that page's output.
		return new MockPageContext(CONTEXT, request, new MockHttpServletResponse());
	}

	public static MockHttpServletRequest request(PageContext page) {
		return (MockHttpServletRequest) page.getRequest();
	}

	public static MockHttpServletResponse response(PageContext page) {
		return (MockHttpServletResponse) page.getResponse();
	}

	public static String text(PageContext page) throws IOException {
		// Output written through the page's JSP writer reaches the response body only after a
		// flush.
		page.getOut().flush();
		return response(page).getContentAsString();
	}

	/**
	 * Uses UTF-8 form encoding, so a space becomes '+'. Tests build expected links with this
	 * method.
	 */
	public static String encode(String s) throws UnsupportedEncodingException {
		return URLEncoder.encode(s, "UTF-8");
	}

	/**
	 * Points the stand-in server at a copy of the shipped domain, so that a test may save it.
	 */
	public static File copyDomains() throws IOException {
		// Each call makes a new temporary folder, so saved domains never overwrite the file under
		// stubs.
		File folder = Files.createTempDirectory("domains").toFile();
		Files.copy(new File(System.getProperty("basedir"), "stubs/domains/mydomain.txt").toPath(),
			new File(folder, "mydomain.txt").toPath(), StandardCopyOption.REPLACE_EXISTING);
		// This system property stays set for the rest of the JVM, so the latest copy wins for all
		// later code.
		System.setProperty("console.domains", folder.getPath());
		return new File(folder, "mydomain.txt");
	}
}
