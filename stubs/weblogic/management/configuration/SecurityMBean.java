package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's domain's security configuration MBean.
 */
public interface SecurityMBean extends ConfigurationMBean {
	RealmMBean getRealm();
}
