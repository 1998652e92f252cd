package weblogic.management.configuration;

import weblogic.management.ManagementException;

/*
 * Stand-in (stubs/, see README) for the application server's failure to read or write a
 * configuration.
 */
public class ConfigurationException extends ManagementException {
	public ConfigurationException(String message) {
		super(message);
	}

	public ConfigurationException(String message, Throwable nested) {
		super(message, nested);
	}
}
