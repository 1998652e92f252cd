package weblogic.jndi;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import org.osjava.sj.MemoryContextFactory;

import weblogic.management.Admin;
import weblogic.management.configuration.DeploymentMBean;

/*
 * Stand-in (stubs/, see README) for the application server's initial context factory. It hands on
 * to simple-jndi's in-memory naming tree, with "." between the parts of a name, and binds there
 * the running server's deployments: "JDBCConnectionPool.pool1" holds the pool's object name. The
 * provider URL is not used.
 */
public class WLInitialContextFactory implements InitialContextFactory {
	public Context getInitialContext(Hashtable environment) throws NamingException {
		Hashtable shared = new Hashtable();
		shared.put("org.osjava.sj.jndi.shared", "true");
		Context root = new MemoryContextFactory().getInitialContext(shared);
		Object server = Admin.getLocalServer();
		for (Iterator it = Admin.getAdminMBeanHome().getMBeansByClass(DeploymentMBean.class, Admin.getDomainName()).iterator(); it.hasNext(); ) {
			DeploymentMBean deployment = (DeploymentMBean)it.next();
			if (!Arrays.asList(deployment.getTargets()).contains(server)) continue;
			Context type;
			try {
				type = (Context)root.lookup(deployment.getType());
			}
			catch (NameNotFoundException x) {
				type = root.createSubcontext(deployment.getType());
			}
			type.rebind(deployment.getName(), deployment.getObjectName().toString());
		}
		return root;
	}
}
