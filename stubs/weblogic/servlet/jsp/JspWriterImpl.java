package weblogic.servlet.jsp;

import java.io.UnsupportedEncodingException;

import javax.servlet.jsp.JspWriter;

/*
 * Stand-in (stubs/, see README) for the application server's own page writer, which it hands to its
 * pages. Only the compile needs it: the shipped catalog sets no charset.
 */
public abstract class JspWriterImpl extends JspWriter {
	protected JspWriterImpl(int bufferSize, boolean autoFlush) {
		super(bufferSize, autoFlush);
	}

	public abstract void setEncoding(String charset) throws UnsupportedEncodingException;
}
