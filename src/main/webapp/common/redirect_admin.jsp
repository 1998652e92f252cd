<%-- Where PageHelper.checkAdminRedirect sends a request on a server that is not the admin server:
     a link to the console on the admin server, at its listen address and port. --%><%@ page import="weblogic.management.*,weblogic.management.configuration.*,weblogic.management.console.*" %><%
  PageHelper helper = new PageHelper(pageContext);
  ServerMBean admin = MBeans.getAdminServer();
  String url = "http://" + admin.getListenAddress() + ":" + admin.getListenPort() + request.getContextPath() + "/";
%><html>
<head>
<title><%= ((WebLogicMBean)admin).getName() %></title>
<% helper.printStandardHead(); %>
</head>
<body>
<p><%= helper.getCatalog().getFormattedText("redirect.admin", ((WebLogicMBean)admin).getName(), helper.getLink(url, url)) %></p>
</body>
</html>
