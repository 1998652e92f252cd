package weblogic.management.runtime;

/*
 * Stand-in (stubs/, see README) for the application server's transaction statistics runtime MBean.
 */
public interface JTATransactionStatisticsRuntimeMBean extends RuntimeMBean {
	long getSecondsActiveTotalCount();

	long getTransactionCommittedTotalCount();
}
