package weblogic.management.configuration;

import javax.management.InvalidAttributeValueException;
import weblogic.management.DistributedManagementException;

/*
 * Stand-in (stubs/, see README) for the application server's base of the MBeans that are deployed to targets.
 */
public interface DeploymentMBean extends ConfigurationMBean {
	TargetMBean[] getTargets();

	void setTargets(TargetMBean[] targets) throws InvalidAttributeValueException, DistributedManagementException;

	void addTarget(TargetMBean target) throws InvalidAttributeValueException, DistributedManagementException;

	void removeTarget(TargetMBean target) throws InvalidAttributeValueException, DistributedManagementException;
}
