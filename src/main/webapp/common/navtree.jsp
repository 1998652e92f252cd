<%-- Example navigation tree: the nodes and popups that the console's tree applet reads, for the
     domain (?mbean=the domain's object name, else the active domain). --%><%@ page contentType="text/plain" import="java.util.*,weblogic.management.*,weblogic.management.configuration.*,weblogic.management.console.*" %><%
  NavPageHelper helper = new NavPageHelper(pageContext);
  DomainMBean domain = helper.getDomain();
  WebLogicMBean domainBean = (WebLogicMBean)domain;

  helper.printBeanNode(domainBean, domainBean.getName());
  helper.printGroupNode("Server", domainBean);
  for (Iterator it = MBeans.getMBeansByTypeSorted("Server", domainBean.getObjectName()).iterator(); it.hasNext(); ) {
    helper.printServerBeanNode((ServerMBean)it.next());
    helper.printEndNode();
  }
  helper.printEndNode();
  helper.printTypeGroup("Cluster", domain, false, helper.getCatalog().getText("Cluster.plural.short"));
  helper.printTypeGroup("JDBCConnectionPool", domain, true, helper.getCatalog().getText("JDBCConnectionPool.plural.short"));
  helper.printEndNode();
%>
