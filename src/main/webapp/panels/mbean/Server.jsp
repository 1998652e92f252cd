<%-- Example dialog page: a server's configuration (?mbean=the server), a new server (?mbean=the
     domain) or a clone (?mbean=the server&clone). --%><%@ page import="java.util.*,javax.management.Attribute,weblogic.management.*,weblogic.management.configuration.*,weblogic.management.console.*" %><%@ taglib uri="/WEB-INF/console.tld" prefix="console" %><%!
  static final String[] ATTRIBUTES = { "ListenAddress", "ListenPort", "Cluster" };

  // Sets the posted values of the dirty fields, and the chosen connection pools, on the server.
  static void apply(DialogPageHelper helper, WebLogicMBean server) throws Exception {
    for (int i = 0; i < ATTRIBUTES.length; i++) {
      String[] values = helper.getPostedValuesFor(ATTRIBUTES[i]);
      if (values != null) server.setAttribute(new Attribute(ATTRIBUTES[i],
        Convert.convert(values, ServerMBean.class.getMethod("get" + ATTRIBUTES[i]).getReturnType())));
    }
    String[] pools = helper.getPostedValuesFor("JDBCConnectionPools");
    if (pools != null) MBeans.setDeploymentsFor((ServerMBean)server, "JDBCConnectionPool", Convert.to_StringArray(pools));
  }
%><%
  DialogPageHelper helper = new DialogPageHelper(pageContext, "Server");
  helper.getPreferences().setContextKey("Server");
  WebLogicMBean context = helper.getContextMBean();
  WebLogicObjectName domain = ((WebLogicMBean)helper.getDomain()).getObjectName();
  boolean creating = (context instanceof DomainMBean) || helper.isCloneForm();

  WebLogicMBean created = null;
  try {
    if (helper.isCreating()) {
      String name = helper.getStringParam("control_Name");
      created = helper.isCloning() ? helper.cloneWithoutParent(context, name)
                                   : helper.createMBean(name, "Server", domain);
      if (created != null) {
        apply(helper, created);
        if (helper.commitMBeanChanges((ConfigurationMBean)created)) {
          response.sendRedirect(helper.getUrl());
          return;
        }
      }
    }
    else if (helper.hasParam("ApplyButton")) {
      apply(helper, context);
      helper.commitMBeanChanges((ConfigurationMBean)context);
    }
  }
  catch (java.lang.reflect.InvocationTargetException x) {
    // A posted value that does not convert: a server being created is removed again.
    helper.alert(x.getCause(), helper.getCatalog().getText("dialog.invalid-value"));
    if (created != null) MBeans.unregister(created);
  }

  String[][] tabs = creating ? new String[][] { { "Server.tab.general" } }
                             : new String[][] { { "Server.tab.general" }, { "Server.tab.deployments" } };
  String tab = helper.getRequestedTab(tabs);
  ServerMBean server = creating ? null : (ServerMBean)context;
  ServerMBean values = (context instanceof ServerMBean) ? (ServerMBean)context : null;
%><html>
<head>
<title><% if (creating) helper.printWindowTitle(context.getObjectName(), "Server", null); else helper.printWindowTitle(context.getObjectName()); %></title>
<% helper.printStandardHead(); %>
<script>
function setDirty(name, dirty) { document.forms['dialog'].elements['dirty_' + name].value = dirty; }
</script>
</head>
<body>
<h2><% if (creating) helper.printHeaderTitle(context.getObjectName(), "Server", null); else helper.printHeaderTitle(context.getObjectName()); %></h2>
<% helper.printAlerts(); %>
<form name='dialog' method='post' action='<%= helper.getUrl() %>'>
<console:tabbedDialog tabs="<%= tabs %>" selected="<%= tab %>" catalog="<%= helper.getCatalog() %>"
    imagesPath='<%= request.getContextPath() + "/images/tabs" %>' foreTabColor="#c8d0e0" backTabColor="#e8ecf4"
    foreSubColor="#f4f6fa" backSubColor="#e8ecf4">
<table>
<% if (tab.equals("Server.tab.general")) { %>
<% if (creating) { %>
<tr><td><% helper.printControlLabel("Name"); %></td><% helper.printTextField("text", "Name", "30", values == null ? helper.makeNewName("Server") : helper.makeCloneName(values), "1", "256", "", "", null); helper.printHiddenDirtyField("Name", false); %></tr>
<% } %>
<tr><td><% helper.printControlLabel("ListenAddress"); %></td><% helper.printTextField("text", "ListenAddress", "30", values == null ? "" : values.getListenAddress(), "2", "256", "", "", null); helper.printHiddenDirtyField("ListenAddress", false); %></tr>
<tr><td><% helper.printControlLabel("ListenPort"); %></td><% helper.printTextField("text", "ListenPort", "6", values == null ? 7001 : values.getListenPort(), "3", "5", "", "", null); helper.printHiddenDirtyField("ListenPort", values == null); %></tr>
<tr><td><% helper.printControlLabel("Cluster"); %></td><% helper.printDropdown("Cluster", MBeans.getMBeansByTypeSorted("Cluster", domain), values == null ? null : values.getCluster(), "4", null, "", null, true, "valid.none"); helper.printHiddenDirtyField("Cluster", false); %></tr>
<% } else { helper.setApplyButtonNeeded(true); %>
<tr><td><% helper.printControlLabel("JDBCConnectionPools"); %></td><td>
<console:chooser name="control_JDBCConnectionPools" form="dialog"
    available='<%= MBeans.getMBeansByType("JDBCConnectionPool", domain) %>'
    chosen='<%= MBeans.getDeploymentsFor(server, "JDBCConnectionPool") %>'
    availablelabel="Available" chosenlabel="Chosen" onchange='setDirty("JDBCConnectionPools",true);'/>
</td><% helper.printHiddenDirtyField("JDBCConnectionPools", false); %></tr>
<% } %>
</table>
<p>
<% if (creating) { %><input type='submit' name='CreateButton' value='<%= helper.getCatalog().getText("dialog.create") %>'>
<% } else if (helper.isApplyButtonNeeded()) { %><input type='submit' name='ApplyButton' value='<%= helper.getCatalog().getText("dialog.apply") %>'><% } %>
</p>
</console:tabbedDialog>
</form>
</body>
</html>
