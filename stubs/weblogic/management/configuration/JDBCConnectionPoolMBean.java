package weblogic.management.configuration;

/*
 * Stand-in (stubs/, see README) for the application server's JDBC connection pool configuration MBean.
 */
public interface JDBCConnectionPoolMBean extends DeploymentMBean {
}
