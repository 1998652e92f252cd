package weblogic.management.console;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import weblogic.management.logging.LogSearchCriteria;

/**
 * P15: the session preferences; P16: the browser's capabilities.
 */
public class PreferencesTest {
	@Test
	public void defaults() throws Exception {
		Preferences p = new PageHelper(Pages.page("/x.jsp", null)).getPreferences();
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
	public void settingsLastTheSession() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		Preferences p = new SessionPreferences(request);
		p.setAutoRefreshSeconds(3);
		p.setGraphPollMillis(9L);
		p.setAppletDebuggingEnabled(true);
		p.setHtmlDebuggingEnabled(true);
		p.setStdoutDebuggingEnabled(true);
		p.setNavtreeEnabled(false);
		p.setSecretsEnabled(true);
		p.setUnsupportedWarningDone(true);
		p.setMismatchWarningDone(true);
		p.setConfigurationPersistenceEnabled(false);
		p.setLanguage("English");
		MockHttpServletRequest next = new MockHttpServletRequest();
		next.setSession(request.getSession());
		Preferences q = new SessionPreferences(next);
		assertEquals(3, q.getAutoRefreshSeconds());
		assertEquals(9L, q.getGraphPollMillis());
		assertTrue(q.isAppletDebuggingEnabled() && q.isHtmlDebuggingEnabled() && q.isStdoutDebuggingEnabled());
		assertTrue(q.isSecretsEnabled() && q.isUnsupportedWarningDone() && q.isMismatchWarningDone());
		assertFalse(q.isNavtreeEnabled() || q.isConfigurationPersistenceEnabled());
		assertEquals("English", q.getLanguage());
	}

	@Test
	public void pageValuesByContextKey() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		Preferences p = new SessionPreferences(request);
		p.setContextKey("ServerTable");
		p.setColumns(new String[] { "Name" });
		p.setSorts(new String[] { "Port" });
		p.setDefaultTab("general");
		// A later instance for the same request takes the same page.
		SessionPreferences same = new SessionPreferences(request);
		assertEquals("ServerTable", same.getContextKey());
		assertEquals(Arrays.asList("Name"), Arrays.asList(same.getColumns()));
		assertEquals(Arrays.asList("Port"), Arrays.asList(same.getSorts()));
		assertEquals("general", same.getDefaultTab());
		same.setContextKey("Other");
		assertNull(same.getColumns());
		assertNull(same.getDefaultTab());
	}

	@Test
	public void stickyTabsOffForgetsTheTab() {
		Preferences p = new SessionPreferences(new MockHttpServletRequest());
		p.setDefaultTab("a");
		p.setStickyTabsEnabled(false);
		assertNull(p.getDefaultTab());
		p.setDefaultTab("b");
		assertNull(p.getDefaultTab());
		p.setStickyTabsEnabled(true);
		p.setDefaultTab("c");
		p.removeDefaultTab();
		assertNull(p.getDefaultTab());
	}

	@Test
	public void defaultLogSearchCriteria() {
		Preferences p = new SessionPreferences(new MockHttpServletRequest());
		p.setDefaultLogSearchCriteria(LogSearchCriteria.buildCriteria("severity=Error&server=my+server"));
		assertEquals("server=my+server&severity=Error", p.getDefaultLogSearchCriteria().buildQueryString());
	}

	private static BrowserInfo browser(String agent) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		if (agent != null) request.addHeader("User-Agent", agent);
		return new BrowserInfo(request);
	}

	@Test
	public void browserCapabilities() {
		BrowserInfo ie = browser("Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0)");
		assertTrue(ie.isSupported());
		assertTrue(ie.isImgOnclickSupported() && ie.isTableCellClickSupported() && ie.isDropdownStretchable() && ie.isTableBorderFancy());
		assertFalse(ie.isJavascriptHrefSupported() || ie.isPartialToWideTables() || ie.isCellSpacingBlank() || ie.isEmptyCellBlank());
		assertFalse(ie.isSmallishFonts() || ie.isDocumentReloadedOnResize());
		assertTrue(browser("Mozilla/4.75 [en] (Win98; U)").isSupported());
		assertTrue(browser("Mozilla/4.7 [en] (X11; U; SunOS 5.8 sun4u)").isSupported());
		assertFalse(browser("Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)").isSupported());
		BrowserInfo unknown = browser(null);
		assertFalse(unknown.isSupported());
		assertTrue(unknown.isJavascriptHrefSupported() && unknown.isSmallishFonts() && unknown.isDocumentReloadedOnResize());
		assertTrue(unknown.toString().startsWith("User-Agent:               (UNKNOWN)\nIE:                       false\nNetscape:                 true"));
	}
}
