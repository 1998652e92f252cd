<%-- The request, for HTML debugging: PageHelper includes this inside an HTML comment. --%><%@ page import="java.util.Enumeration" %>
Method:      <%= request.getMethod() %>
Request URI: <%= request.getRequestURI() %>
Query:       <%= request.getQueryString() %>
Parameters:
<% for (Enumeration e = request.getParameterNames(); e.hasMoreElements(); ) {
     String name = (String)e.nextElement();
     String[] values = request.getParameterValues(name);
     for (int i = 0; i < values.length; i++) { %>  <%= name %> = <%= values[i] %>
<%   }
   } %>Headers:
<% for (Enumeration e = request.getHeaderNames(); e.hasMoreElements(); ) {
     String name = (String)e.nextElement(); %>  <%= name %>: <%= request.getHeader(name) %>
<% } %>
