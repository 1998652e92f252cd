package weblogic.servlet.internal;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;

/*
 * Stand-in (stubs/, see README) for the application server's own servlet response, which it hands
 * to its pages. Only the compile needs it: the shipped catalog sets no charset.
 */
public abstract class ServletResponseImpl implements HttpServletResponse {
	public abstract ServletContext getContext();
}
