package weblogic.management.console.tags;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import weblogic.management.console.PageHelper;

/**
 * The base of the console's tags: the request, a page helper and the page's
 * writer.
 */
public abstract class BaseTag extends TagSupport {
    protected HttpServletRequest request;

    private PageHelper mPageHelper;

    public void setPageContext(PageContext pageContext) {
        super.setPageContext(pageContext);
        request = (HttpServletRequest) pageContext.getRequest();
        mPageHelper = null;
    }

    /**
     * A helper on the tag's page, made once per use of the tag.
     */
    protected PageHelper getPageHelper() {
        if (mPageHelper == null) {
            mPageHelper = new PageHelper(pageContext);
        }
        return mPageHelper;
    }

    /**
     * True only for the first tag of its class in the request.
     */
    protected boolean isFirst() {
        String key = getClass().getName() + ".first";
        if (request.getAttribute(key) != null) {
            return false;
        }
        request.setAttribute(key, Boolean.TRUE);
        return true;
    }

    protected void print(String text) throws JspException {
        try {
            pageContext.getOut().print(text);
        }
        catch (IOException e) {
            throw new JspException(e);
        }
    }
}
