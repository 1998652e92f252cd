/*
 * Tests Preferences and BrowserInfo as a PageHelper returns them. Preferences are held in the
 * session: a second helper on the same request, or a helper on another page of the same session,
 * sees earlier settings. Columns, sorts and the default tab are stored under the context key given
 * to setContextKey, so the key is set before they are written or read. browser() builds a page
 * with a chosen User-Agent header, and the assertions pin down which agents are supported and
 * which rendering flags each one gets.
 */
package weblogic.management.console;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.mock.web.MockPageContext;

import weblogic.management.logging.LogSearchCriteria;

/**
 * The session preferences; the browser's capabilities; both as a page's helper has them.
 */
public class PreferencesTest {
	/**
	 * A new PageHelper is built on every call, so anything two calls share must come from the
	 * page, its request or its session.
	 */
	private static Preferences preferences(MockPageContext page) {
		return new PageHelper(page).getPreferences();
	}

	/**
	 * A page of the same session as an earlier one.
	 */
	private static MockPageContext next(MockPageContext page) throws Exception {
		// The new request shares nothing with the earlier page except its session, so any value
		// visible here must be held in the session.
		MockPageContext next = Pages.page("/x.jsp", null);
		// The mock request's getSession() creates a session if the earlier page had none.
		Pages.request(next).setSession(Pages.request(page).getSession());
		return next;
	}

	@Test
	public void defaults() throws Exception {
		Preferences p = preferences(Pages.page("/x.jsp", null));
		assertEquals(10, p.getAutoRefreshSeconds());
		assertEquals(500L, p.getGraphPollMillis());
		assertFalse(p.isStdoutDebuggingEnabled() || p.isHtmlDebuggingEnabled() || p.isAppletDebuggingEnabled());
		assertFalse(p.isSecretsEnabled() || p.isUnsupportedWarningDone() || p.isMismatchWarningDone());
		assertTrue(p.isNavtreeEnabled() && p.isStickyTabsEnabled() && p.isConfigurationPersistenceEnabled());
		assertNull(p.getLanguage());
		assertNull(p.getColumns());
		assertNull(p.getSorts());
		assertNull(p.getDefaultTab());
		assertNull(p.getDefaultLogSearchCriteria());
	}

	@Test
	public void pageValuesByContextKey() throws Exception {
		MockPageContext page = Pages.page("/x.jsp", null);
		Preferences p = preferences(page);
		// The key is set first because the three setters below store their values under it.
		p.setContextKey("ServerTable");
		p.setColumns(new String[] { "Name" });
		p.setSorts(new String[] { "Port" });
		p.setDefaultTab("general");
		// A later helper of the same request takes the same page.
		Preferences same = preferences(page);
		assertEquals(Arrays.asList("Name"), Arrays.asList(same.getColumns()));
		assertEquals(Arrays.asList("Port"), Arrays.asList(same.getSorts()));
		assertEquals("general", same.getDefaultTab());
		// The same session under another key sees no columns and no tab. Switching back to
		// "ServerTable" finds "general" again, so the values are kept per key in the session.
		Preferences other = preferences(next(page));
		other.setContextKey("Other");
		assertNull(other.getColumns());
		assertNull(other.getDefaultTab());
		other.setContextKey("ServerTable");
		assertEquals("general", other.getDefaultTab());
	}

	@Test
	public void stickyTabsOffForgetsTheTab() throws Exception {
		Preferences p = preferences(Pages.page("/x.jsp", null));
		p.setDefaultTab("a");
		// Turning sticky tabs off clears the stored tab, and setDefaultTab calls made afterwards
		// are not kept.
		p.setStickyTabsEnabled(false);
		assertNull(p.getDefaultTab());
		p.setDefaultTab("b");
		assertNull(p.getDefaultTab());
	}

	@Test
	public void defaultLogSearchCriteriaLastTheSession() throws Exception {
		MockPageContext page = Pages.page("/x.jsp", null);
		// Both sides are compared through buildQueryString rather than by object equality.
		LogSearchCriteria criteria = LogSearchCriteria.buildCriteria("severity=Error&server=my+server");
		preferences(page).setDefaultLogSearchCriteria(criteria);
		assertEquals(criteria.buildQueryString(), preferences(next(page)).getDefaultLogSearchCriteria().buildQueryString());
	}

	private static BrowserInfo browser(String agent) throws Exception {
		MockPageContext page = Pages.page("/x.jsp", null);
		// A null agent adds no header at all, which is the "unknown" case checked below.
		if (agent != null) Pages.request(page).addHeader("User-Agent", agent);
		return new PageHelper(page).getBrowserInfo();
	}

	@Test
	public void browserCapabilities() throws Exception {
		BrowserInfo ie = browser("Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0)");
		assertTrue(ie.isSupported());
		assertTrue(ie.isImgOnclickSupported() && ie.isTableCellClickSupported() && ie.isDropdownStretchable() && ie.isTableBorderFancy());
		assertFalse(ie.isJavascriptHrefSupported() || ie.isPartialToWideTables() || ie.isCellSpacingBlank() || ie.isEmptyCellBlank());
		assertFalse(ie.isSmallishFonts() || ie.isDocumentReloadedOnResize());
		// Netscape 4.75 and 4.7 count as supported, but IE 6.0 does not, so the version matters as
		// well as the browser family.
		assertTrue(browser("Mozilla/4.75 [en] (Win98; U)").isSupported());
		assertTrue(browser("Mozilla/4.7 [en] (X11; U; SunOS 5.8 sun4u)").isSupported());
		assertFalse(browser("Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)").isSupported());
		BrowserInfo unknown = browser(null);
		assertFalse(unknown.isSupported());
		// With no User-Agent header, the unknown browser gets the opposite of the IE 5.5 flags for
		// javascript: links, font size and reload on resize.
		assertTrue(unknown.isJavascriptHrefSupported() && unknown.isSmallishFonts() && unknown.isDocumentReloadedOnResize());
		// toString writes one label per line, padded to a fixed column, and shows a missing agent
		// as "(UNKNOWN)", followed by the IE and Netscape flags.
		assertTrue(unknown.toString().startsWith("User-Agent:               (UNKNOWN)\nIE:                       false\nNetscape:                 true"));
	}
}
