/*
 * Keeps console preferences as HTTP session attributes named weblogic_console_ plus a setting key,
 * creating the session if needed on every access. Readers return a fixed default when nothing is
 * stored. Columns, sorts and the default tab append the page context key to that name, so each
 * page keeps its own. The key is taken from a request attribute when the object is built, and
 * setContextKey writes it back there, so another instance built later in the same request sees it.
 */
package weblogic.management.console;

import javax.servlet.http.HttpServletRequest;

import weblogic.management.logging.LogSearchCriteria;

public class SessionPreferences implements Preferences {
	/**
	 * Names a request attribute, not a session one, so the context key lasts only for the current
	 * request.
	 */
	private static final String CONTEXTKEY_KEY = "console.preferences.ContextKey";

	private static final int AUTOREFRESH_DEFAULT = 10;
	private static final int GRAPHPOLLMILLIS_DEFAULT = 500;
	private static final boolean STDOUTDEBUGGING_DEFAULT = false;
	private static final boolean HTMLDEBUGGING_DEFAULT = false;
	private static final boolean APPLETDEBUGGING_DEFAULT = false;
	private static final boolean NAVTREE_DEFAULT = true;
	private static final boolean STICKYTABS_DEFAULT = true;
	private static final boolean UNSUPPORTEDWARNING_DEFAULT = false;
	private static final boolean MISMATCHWARNING_DEFAULT = false;
	private static final boolean SECRETS_DEFAULT = false;
	private static final boolean PERSISTENCE_DEFAULT = true;

    private HttpServletRequest mRequest;
    /**
     * Stays null until a key is set; string concatenation then builds names such as columns_null,
     * one slot shared by every page without a key.
     */
    private String mPageContextKey = null;

    SessionPreferences(HttpServletRequest request) {
		mPageContextKey = (String) request.getAttribute(CONTEXTKEY_KEY);
        mRequest = request;
    }

    private Object get(String key) {
        // getSession(true) starts a session when there is none, so even a read can create one.
        return mRequest.getSession(true).getAttribute("weblogic_console_" + key);
    }

    /**
     * A stored null and a missing attribute both yield the default; the Boolean readers below
     * inline the same fallback.
     */
    private Object get(String key, Object defaultValue) {
		Object value = get(key);
        if (value == null) {
			return defaultValue;
        } else {
			return value;
        }
    }

	/**
	 * The cast holds for values written by setAutoRefreshSeconds, which stores an Integer; with
	 * nothing stored this returns 10.
	 */
	public int getAutoRefreshSeconds() {
		return ((Integer) get(
			"autorefresh",
			new Integer(AUTOREFRESH_DEFAULT)
		)).intValue();
	}

    /**
     * Returns null when nothing was saved for this context key; no default applies.
     */
    public String[] getColumns() {
		return (String []) get("columns_" + mPageContextKey);
	}

	public String getContextKey() { return mPageContextKey; }

	/**
	 * Stored as the string from buildQueryString and parsed again through buildCriteria on every
	 * read.
	 */
	public LogSearchCriteria getDefaultLogSearchCriteria() {
		String criteriaString = (String) get("LogSearchCriteria");
        if (criteriaString == null) {
        	return null;
        } else {
        	return LogSearchCriteria.buildCriteria(criteriaString);
        }
    }

    public String getDefaultTab() {
		return (String) get("defaultTab_" + mPageContextKey);
    }

    /**
     * With nothing stored this returns 500, boxed as a Long to match what setGraphPollMillis
     * stores.
     */
    public long getGraphPollMillis() {
		return ((Long) get(
			"graphpoll",
			new Long(GRAPHPOLLMILLIS_DEFAULT)
		)).longValue();
    }

    /**
     * A null default makes this the same as a plain get: null when unset.
     */
    public String getLanguage() { return (String) get("language", null); }

    public String[] getSorts() {
		return (String []) get("sorts_" + mPageContextKey);
	}

    public boolean isAppletDebuggingEnabled() {
		Boolean value = (Boolean) get("appletdebugging");
        if (value == null) {
			return APPLETDEBUGGING_DEFAULT;
        } else {
			return value.booleanValue();
        }
    }

    public boolean isConfigurationPersistenceEnabled() {
		Boolean value = (Boolean) get("ConfigurationPersistence");
        if (value == null) {
			return PERSISTENCE_DEFAULT;
        } else {
			return value.booleanValue();
        }
    }

    public boolean isHtmlDebuggingEnabled() {
		Boolean value = (Boolean) get("htmldebugging");
        if (value == null) {
			return HTMLDEBUGGING_DEFAULT;
        } else {
			return value.booleanValue();
        }
    }

    public boolean isMismatchWarningDone() {
		Boolean value = (Boolean) get("mismatchwarning");
        if (value == null) {
			return MISMATCHWARNING_DEFAULT;
        } else {
			return value.booleanValue();
        }
    }

    public boolean isNavtreeEnabled() {
		Boolean value = (Boolean) get("Navtree");
        if (value == null) {
			return NAVTREE_DEFAULT;
        } else {
			return value.booleanValue();
        }
    }

    public boolean isSecretsEnabled() {
		Boolean value = (Boolean) get("secrets");
        if (value == null) {
			return SECRETS_DEFAULT;
        } else {
			return value.booleanValue();
        }
	}

    public boolean isStdoutDebuggingEnabled() {
		Boolean value = (Boolean) get("stdoutdebugging");
        if (value == null) {
			return STDOUTDEBUGGING_DEFAULT;
        } else {
			return value.booleanValue();
        }
    }

    public boolean isStickyTabsEnabled() {
		Boolean value = (Boolean) get("stickytabs");
        if (value == null) {
			return STICKYTABS_DEFAULT;
        } else {
			return value.booleanValue();
        }
    }

    public boolean isUnsupportedWarningDone() {
		Boolean value = (Boolean) get("unsupportedwarning");
        if (value == null) {
			return UNSUPPORTEDWARNING_DEFAULT;
        } else {
			return value.booleanValue();
        }
    }

    private void remove(String key) {
        mRequest.getSession(true).removeAttribute("weblogic_console_" + key);
    }

    public void removeDefaultTab() {
		remove("defaultTab_" + mPageContextKey);
	}

    private void set(String key, Object value) {
        mRequest.getSession(true).setAttribute("weblogic_console_" + key, value);
    }

    public void setAppletDebuggingEnabled(boolean enabled) {
		set("appletdebugging", new Boolean(enabled));
	}

    public void setAutoRefreshSeconds(int seconds) {
		set("autorefresh", new Integer(seconds));
	}

    public void setColumns(String [] columns) {
		set("columns_" + mPageContextKey, columns);
	}

    public void setConfigurationPersistenceEnabled(boolean enabled) {
		set("ConfigurationPersistence", new Boolean(enabled));
	}

	/**
	 * Updates the field and the request attribute together, so this instance and any built later
	 * in the request use the same key.
	 */
	public void setContextKey(String contextKey) {
		mPageContextKey = contextKey;
		mRequest.setAttribute(CONTEXTKEY_KEY, contextKey);
	}

    /**
     * criteria must not be null, since its query string is what gets stored.
     */
    public void setDefaultLogSearchCriteria(LogSearchCriteria criteria) {
		set("LogSearchCriteria", criteria.buildQueryString());
	}

    public void setDefaultTab(String tab) {
		// Writes nothing while sticky tabs are off, so a tab chosen then is not remembered.
		if (isStickyTabsEnabled()) {
			set("defaultTab_" + mPageContextKey, tab);
		}
	}

    public void setGraphPollMillis(long interval) {
		set("graphpoll", new Long(interval));
	}

    public void setHtmlDebuggingEnabled(boolean enabled) {
		set("htmldebugging", new Boolean(enabled));
	}

    public void setLanguage(String language) {
		set("language", language);
	}

    public void setMismatchWarningDone(boolean enabled) {
		set("mismatchwarning", new Boolean(enabled));
	}

    public void setNavtreeEnabled(boolean enabled) {
		set("Navtree", new Boolean(enabled));
	}

    public void setSecretsEnabled(boolean enabled) {
		set("secrets", new Boolean(enabled));
	}

    public void setSorts(String [] sorts) {
		set("sorts_" + mPageContextKey, sorts);
	}
	
    public void setStdoutDebuggingEnabled(boolean enabled) {
		set("stdoutdebugging", new Boolean(enabled));
	}

    public void setStickyTabsEnabled(boolean enabled) {
		// Clears only the tab saved under the current context key; tabs saved for other pages
		// remain in the session.
		if (! enabled) { removeDefaultTab(); }
		set("stickytabs", new Boolean(enabled));
	}

    public void setUnsupportedWarningDone(boolean enabled) {
		set("unsupportedwarning", new Boolean(enabled));
	}
}
