/*
 * Writes table content for console JSP pages through the request, output writer and message
 * catalog it inherits. getCustomizeTableUrl links to the table customization page,
 * getRuntimeMBeans picks a runtime lookup from the current context MBean, and the print methods
 * emit tool icons and cell values. The printForTable overloads funnel into each other: the Object
 * version checks the runtime type and forwards to a typed version, lists are joined with commas,
 * null prints the catalog's valid.none text, object names become links, and other text is
 * HTML-escaped before it is written.
 */
package weblogic.management.console;

import java.io.IOException;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import javax.management.InstanceNotFoundException;
import javax.management.MalformedObjectNameException;
import javax.servlet.jsp.PageContext;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.Acl;
import weblogic.management.configuration.ConfigurationMBean;
import weblogic.management.configuration.Group;
import weblogic.management.configuration.RealmIterator;
import weblogic.management.configuration.User;
import weblogic.management.internal.MBeanProxy;
import weblogic.utils.StringUtils;

public final class TablePageHelper extends PageHelper {
    public TablePageHelper(PageContext context) { super(context); }

	/**
	 * colNames must not be null; a null columns or sorts leaves its parameter out, and column
	 * names and catIdPrefix go in as given, so they must already be valid in a query string. For
	 * names {Name, State}, columns {0, 1}, no sorts, tablePath /t, prefContext p and catIdPrefix x
	 * the result is
	 * <context>/common/customizeTable.jsp?available=Name,State&columns=0,1&tablepath=%2Ft&prefcontext=p&catidprefix=x.label.
	 * plus any current query.
	 */
	public String getCustomizeTableUrl(
		String [] colNames,
		int [] columns, int [] sorts,
		String tablePath, String prefContext, String catIdPrefix
	) {
		StringBuffer url = new StringBuffer();
		url.append(request.getContextPath());
		url.append("/common/customizeTable.jsp");
		url.append("?available=");
		for (int i = 0; i < colNames.length; i++) {
			url.append(colNames[i]);
			if (i+1 < colNames.length) {
				url.append(",");
			}
		}
		if (columns != null) {
			url.append("&columns=");
			for (int i = 0; i < columns.length; i++) {
				url.append(String.valueOf(columns[i]));
				if (i+1 < columns.length) {
					url.append(",");
				}
			}
		}
		if (sorts != null) {
			url.append("&sorts=");
			for (int i = 0; i < sorts.length; i++) {
				url.append(String.valueOf(sorts[i]));
				if (i+1 < sorts.length) {
					url.append(",");
				}
			}
		}
		url.append("&tablepath=");
		url.append(URLEncoder.encode(tablePath));
		
		url.append("&prefcontext=");
		url.append(URLEncoder.encode(prefContext));
		
		url.append("&catidprefix=");
		url.append(catIdPrefix);
		url.append(".label.");
		
		// The current query is encoded as one value so its own & and = signs do not split into
		// separate parameters of the new URL.
		String query = request.getQueryString();
		if (query != null) {
			url.append("&query=");
			url.append(URLEncoder.encode(query));
		}
		return url.toString();
	}
	
    /**
     * Appends Runtime to the type and picks the lookup by the context MBean's type, checked in
     * order Domain, Server, then runtimeType; any other type only logs and returns an empty list.
     * Because of that order, runtimeType Server with a Server context takes the getRuntimesOn
     * branch for ServerRuntime, never getRuntimesFor.
     */
    public Collection getRuntimeMBeans(String runtimeType) 
    throws InstanceNotFoundException, RemoteException,
    	MalformedObjectNameException, IOException {
		
		String runtimeName = runtimeType + "Runtime";
		
        WebLogicObjectName contextName = getContextMBeanName();
        if (contextName.getType().equals("Domain")) {
            return MBeans.getMBeansByType(runtimeName, contextName);
        } else if (contextName.getType().equals("Server")) {
			return MBeans.getRuntimesOn(runtimeName, contextName);
		} else if (contextName.getType().equals(runtimeType)) {
			return MBeans.getRuntimesFor(runtimeName, contextName);
        } else {
        	debug("invalid context bean " + contextName);
        	return new ArrayList();
        }
    }

	/**
	 * The space written after the icon keeps it apart from the next tool in the cell.
	 */
	public void printCloneTool(ConfigurationMBean mbean)
	throws IOException {
        printIcon(
            "clone.gif", null,
            getCloneUrl(mbean),
            mCatalog.getFormattedText("formatted.link.clone", mbean.getName()),
            null
		);
        out.print(" ");
	}
	
	public void printCreateMBeanLink(String mbeanType)
	throws InstanceNotFoundException, RemoteException, IOException,
	MalformedObjectNameException {
        // Creates under the current context MBean; unlike the clone and delete tools, no space
        // follows the icon.
        printIcon(
            "create.gif",
            mCatalog.getFormattedText("formatted.link.create", 
                                      mCatalog.getText(mbeanType)),
            getCreateUrl(getContextMBean(), mbeanType), null, null);
    }

	public void printDeleteTool(ConfigurationMBean mbean) throws IOException {
        printIcon(
            "delete.gif",
            null, getDeleteUrl(mbean),
			mCatalog.getFormattedText("formatted.link.delete", mbean.getName()),
            null
		);
        out.print(" ");
    }
    
	/**
	 * The number becomes the title argument of the three-argument form, not the shown value.
	 */
	public void printDetailTool(String url, long longValue, String value)
	throws IOException {
		printDetailTool(url, String.valueOf(longValue), value);		
	}
		
    public void printDetailTool(String url, String value) throws IOException {
        printIcon("detail.gif", null, url, value, null);
        out.print(" ");
    }
    
    public void printDetailTool(String url, String title, String value)
    throws IOException {
        printIcon("detail.gif", title, url, value, null);
        out.print(" ");
    }
    
	public void printForTable(long longValue)
    throws IOException {
        out.print(longValue);
    }
    
    /**
     * The order of checks matters: arrays are unpacked before any type test, and a proxy is
     * replaced by its object name and sent back through this method so it renders as a name. A
     * Throwable prints only the catalog's error text, with details going to debug output. Anything
     * else falls to its toString, escaped by the String version.
     */
    public void printForTable(Object value) throws IOException {
        if (value == null) {
        	out.print(mCatalog.getText("valid.none"));
        } else if (value.getClass().isArray()) {
        	// Read element by element, so that an array of a primitive type prints its values too.
        	Object [] values = new Object [Array.getLength(value)];
        	for (int i = 0; i < values.length; i++) { values[i] = Array.get(value, i); }
        	// values has static type Object[], so this calls the array version, which joins
        	// elements with commas: an int array {1, 2} prints 1, 2.
        	printForTable(values);
        } else if (value instanceof WebLogicMBean) {
            printForTable((WebLogicMBean)value);
        } else if (value instanceof Acl) {
        	printForTable((Acl)value);
        } else if (value instanceof Group) {
            printForTable((Group)value);
        } else if (value instanceof User) {
            printForTable((User)value);
        } else if (value instanceof WebLogicObjectName) {
            printForTable((WebLogicObjectName)value);
       	} else if (value instanceof MBeanProxy) {
            // The cast to Object makes the call go through the type checks above again rather than
            // to a fixed overload.
            printForTable(
            	(Object) ((MBeanProxy)value).getObjectName()
            );
        } else if (value instanceof Throwable) {
			out.print(mCatalog.getText("tablecell.error"));
			debug((Throwable)value);
        } else {
            printForTable(value.toString());
        }
    }

    /**
     * Null and empty are told apart: null prints the valid.none text, while a string
     * StringUtils.isEmptyString accepts prints a non-breaking space so the cell still has content.
     */
    public void printForTable(String value) throws IOException {
        if (value == null) {
			out.print(mCatalog.getText("valid.none"));
		} else if (StringUtils.isEmptyString(value)) {
			out.print("&nbsp;");
        } else {
            out.print(escapeHtml(value));
        }
    }

    public void printForTable(WebLogicMBean mbean) throws IOException {
        if (mbean == null) {
			out.print(mCatalog.getText("valid.none"));
        } else {
        	printForTable(mbean.getObjectName());
        }
    }

	public void printForTable(WebLogicObjectName value) throws IOException {
        if (value == null) {
			out.print(mCatalog.getText("valid.none"));
		} else if (value.getType().equals("User")) {
			out.print(escapeHtml(value.getName()));
		} else {
	        out.print("<a href='");
	        out.print(getUrl(value));
	        out.print("'>");
	        out.print(escapeHtml(value.getName()));
	        out.print("</a>");
        }        
    }

    public void printForTable(Acl acl) throws IOException {
        if (acl == null) {
			out.print(mCatalog.getText("valid.none"));
        } else {
        	// Lookup failures are not rethrown: the exception goes to the Throwable branch,
        	// printing the error text in place of the link.
        	try {
	        	out.print(getLink(getUrl(getDomain().getObjectName(), acl), acl.getName()));
        	} catch (InstanceNotFoundException e) {
				printForTable(e); 
			} catch (MalformedObjectNameException e) { 
				printForTable(e); 
			}
        }
	}
	
    public void printForTable(Group group) throws IOException {
        if (group == null) {
			out.print(mCatalog.getText("valid.none"));
        } else {
        	// As for an Acl, a failed domain lookup prints the error cell instead of a link.
        	try {
	        	out.print(getLink(getUrl(getDomain().getObjectName(), group), group.getName()));
        	} catch (InstanceNotFoundException e) {
				printForTable(e); 
			} catch (MalformedObjectNameException e) { 
				printForTable(e); 
			}
        }
	}
	
    public void printForTable(RealmIterator iterator) throws IOException {
        // A null or empty iterator prints valid.none; otherwise elements print through the Object
        // version with a comma and space only between them, so three elements give a, b, c with no
        // trailing comma.
        if ((iterator == null) || (! iterator.hasNext())) {
        	out.print(mCatalog.getText("valid.none"));
        } else {
            for (;;) {
                printForTable(iterator.next());
                if (! iterator.hasNext()) { break; }
                out.print(", ");
            }
        }
	}
	
    public void printForTable(User user) throws IOException {
        if (user == null) {
			out.print(mCatalog.getText("valid.none"));
        } else {
        	out.print(escapeHtml(user.getName()));
        }
	}
	
    public void printForTable(boolean booleanValue) throws IOException {
        out.print(String.valueOf(booleanValue));
	}
	
    public void printForTable(Object [] values) throws IOException {
		if ((values == null) || (values.length == 0)) {
			out.print(mCatalog.getText("valid.none"));
		} else {
			for (int i = 0; i < values.length; i++) {
				printForTable(values[i]);
				if (i < (values.length-1)) { out.print(", "); }
			}
		}
	}

    /**
     * Each element goes to the WebLogicMBean version, so a null element prints valid.none inside
     * the list rather than failing.
     */
    public void printForTable(WebLogicMBean [] values) throws IOException {
		if ((values == null) || (values.length == 0)) {
			out.print(mCatalog.getText("valid.none"));
		} else {
			for (int i = 0; i < values.length; i++) {
				printForTable(values[i]);
				if (i < (values.length-1)) { out.print(", "); }
			}
		}
	}
	
    /**
     * mbean must not be null; its object name is what the title is built from.
     */
    public void printHeaderTitle(WebLogicMBean mbean)
    throws IOException, InstanceNotFoundException, MalformedObjectNameException {
        printHeaderTitle(mbean.getObjectName());
    }
    
    public void printHeaderTitle(WebLogicMBean mbean, String marker)
    throws IOException, InstanceNotFoundException, MalformedObjectNameException {
        super.printHeaderTitle(mbean.getObjectName(), marker);
    }

    public void printNotAvailable() throws IOException {
        out.print(mCatalog.getText("tablecell.notavailable"));
    }
   
    public void printWindowTitle(WebLogicMBean mbean)
    throws IOException, InstanceNotFoundException, MalformedObjectNameException {
        printWindowTitle(mbean.getObjectName());
    }
    
    public void printWindowTitle(WebLogicMBean mbean, String marker)
    throws IOException, InstanceNotFoundException, MalformedObjectNameException {
        super.printWindowTitle(mbean.getObjectName(), marker);
    }

    /**
     * Escapes the five HTML-significant characters; a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. Null
     * is returned as null.
     */
    private static String escapeHtml(String text) {
        if (text == null) { return null; }
        StringBuffer buf = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '"': buf.append("&quot;"); break;
                case '\'': buf.append("&#39;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }
}
