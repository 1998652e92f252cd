package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's configuration repository MBean; the stand-in keeps one plain text file a domain.
 */
public interface RepositoryMBean extends ConfigurationMBean {
	String[] getDomains();

	void loadDomain(String domain) throws ConfigurationException;

	void saveDomain(String domain) throws ConfigurationException;
}
