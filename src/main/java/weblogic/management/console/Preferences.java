/*
 * Declares the console settings a user can read and change: refresh and graph-poll intervals,
 * language, debug and display switches, flags for warnings already shown, a default log search,
 * and per-table columns, sorts and default tab. SessionPreferences implements it by keeping each
 * value in the HTTP session.
 */
package weblogic.management.console;

import weblogic.management.logging.LogSearchCriteria;

public interface Preferences {
	public abstract int getAutoRefreshSeconds();

	/**
	 * In SessionPreferences the column and sort lists and the default tab are kept per page, under
	 * the key setContextKey last gave, so set that key before reading or writing them.
	 */
	public abstract String[] getColumns();
	public abstract LogSearchCriteria getDefaultLogSearchCriteria();
	public abstract String getDefaultTab();
	public abstract long getGraphPollMillis();
	public abstract String getLanguage();
	public abstract String[] getSorts();

	public abstract boolean isAppletDebuggingEnabled();
	public abstract boolean isConfigurationPersistenceEnabled();
	public abstract boolean isHtmlDebuggingEnabled();
	public abstract boolean isMismatchWarningDone();
	public abstract boolean isNavtreeEnabled();
	public abstract boolean isSecretsEnabled();
	public abstract boolean isStdoutDebuggingEnabled();
	public abstract boolean isStickyTabsEnabled();
	public abstract boolean isUnsupportedWarningDone();

	/**
	 * In SessionPreferences this discards the saved tab for the current page only.
	 */
	public abstract void removeDefaultTab();
	public abstract void setAppletDebuggingEnabled(boolean enabled);
	public abstract void setAutoRefreshSeconds(int seconds);
	public abstract void setColumns(String[] columns);
	public abstract void setConfigurationPersistenceEnabled(boolean enabled);
	public abstract void setContextKey(String key);
	public abstract void setDefaultLogSearchCriteria(LogSearchCriteria criteria);
	public abstract void setDefaultTab(String tab);
	public abstract void setGraphPollMillis(long interval);
	public abstract void setHtmlDebuggingEnabled(boolean enabled);
	public abstract void setLanguage(String language);
	public abstract void setMismatchWarningDone(boolean done);
	public abstract void setNavtreeEnabled(boolean enabled);
	public abstract void setSecretsEnabled(boolean enabled);
	public abstract void setSorts(String[] sorts);
	public abstract void setStdoutDebuggingEnabled(boolean enabled);
	public abstract void setStickyTabsEnabled(boolean enabled);
	public abstract void setUnsupportedWarningDone(boolean done);
}
