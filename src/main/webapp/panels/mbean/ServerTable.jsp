<%-- Example table page: the servers of a domain (?mbean=the domain's object name). --%><%@ page import="java.util.*,weblogic.management.*,weblogic.management.configuration.*,weblogic.management.console.*" %><%
  TablePageHelper helper = new TablePageHelper(pageContext);
  Preferences preferences = helper.getPreferences();
  preferences.setContextKey("ServerTable");
  if (helper.hasParam("sorts")) preferences.setSorts(helper.getArrayParam("sorts"));
  String[] sorts = (preferences.getSorts() == null) ? new String[] { "Name" } : preferences.getSorts();
  String[] columns = { "Name", "Cluster", "ListenPort" };
  WebLogicMBean context = helper.getContextMBean();

  TableRowData rows = new TableRowData();
  for (Iterator it = MBeans.getMBeansByType("Server", context.getObjectName()).iterator(); it.hasNext(); ) {
    ServerMBean server = (ServerMBean)it.next();
    rows.setValue(server, "Name", server);
    rows.setValue(server, "Cluster", server.getCluster());
    rows.setValue(server, "ListenPort", server.getListenPort());
  }
%><html>
<head>
<title><% helper.printWindowTitle(context, "Server"); %></title>
<% helper.printStandardHead(); %>
</head>
<body>
<h2><% helper.printHeaderTitle(context, "Server"); %></h2>
<p><% helper.printCreateMBeanLink("Server"); %></p>
<table class='table'>
<tr><th></th><% for (int i = 0; i < columns.length; i++) { %><th><%= helper.getLink(helper.getUrl(request.getServletPath()) + "?" + helper.replaceQueryParam(request.getQueryString(), "sorts", columns[i]), helper.getCatalog().getText("ServerTable.label." + columns[i])) %></th><% } %></tr>
<% for (Iterator it = rows.sort(sorts).iterator(); it.hasNext(); ) {
     ServerMBean server = (ServerMBean)it.next(); %>
<tr><td><% helper.printCloneTool(server); helper.printDeleteTool(server); %></td>
<% for (int i = 0; i < columns.length; i++) { %><td><% helper.printForTable(rows.getValue(server, columns[i])); %></td><% } %></tr>
<% } %>
</table>
<p><%= helper.getLink(helper.getCustomizeTableUrl(columns, null, helper.names2indeces(sorts, columns), request.getServletPath(), "ServerTable", "ServerTable"), helper.getCatalog().getText("formatted.link.customize")) %></p>
</body>
</html>
