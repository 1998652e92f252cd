/*
 * Writes the tag markup for the console's navigation tree through the inherited out writer: node
 * elements with label, url and icon attributes, and popup elements that make up a node's menu. The
 * node printers open a node element and leave it open, so the caller can add popups and child
 * nodes and must then call printEndNode to close it, as printTypeGroup does for each bean and for
 * the group. Labels come from mCatalog text keys and URLs from inherited builders such as getUrl,
 * getCloneUrl and getDeleteUrl. When mDebug is set, extra newlines and indentation are printed to
 * make the output readable.
 */
package weblogic.management.console;

import java.io.IOException;

import javax.management.InstanceNotFoundException;
import javax.servlet.jsp.PageContext;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;

/**
 * A common set of routines used to create management console pages.
 */

public final class NavPageHelper extends PageHelper {

    public NavPageHelper(PageContext pageContext) {
        super(pageContext);
    }

    /**
     * Opens a node labelled with the bean's name, using an icon named after its type plus ".gif"
     * (type "Server" gives "Server.gif"), then adds clone and delete popups. The node is left open
     * for the caller to close with printEndNode.
     */
    public void printBeanNode(WebLogicMBean mbean) throws IOException
    {
        String type = mbean.getType();
        out.print("<node label='");
        out.print(mbean.getName());
        out.print("' ");
        out.print("url='");
        out.print(getUrl(mbean));
        out.print("' icon='");
		out.print(getImageUrl(type + ".gif"));
        out.print("' >");
        if (mDebug) out.println();

        // Print popups
        if (mDebug) out.println("    ");
        out.print("<popup label='");
        out.print(mCatalog.getFormattedText("formatted.link.clone", mbean.getName()));
        out.print("' url='");
        out.print(getCloneUrl(mbean));
        out.print("'></popup>");
        if (mDebug) out.println();

        if (mDebug) out.println("    ");
        out.print("<popup label='");
        out.print(mCatalog.getFormattedText("formatted.link.delete", mbean.getName()));
        out.print("' url='");
        out.print(getDeleteUrl(mbean));
        out.print("'></popup>");
    }

    /**
     * Same node opening as the one-argument form, but with a caller-chosen label and no popups;
     * the node is left open.
     */
    public void printBeanNode(WebLogicMBean mbean, String label) throws IOException
    {
        String type = mbean.getType();
        out.print("<node label='");
        out.print(label);
        out.print("' ");
        out.print("url='");
        out.print(getUrl(mbean));
        out.print("' icon='");
		out.print(getImageUrl(type + ".gif"));
        out.print("' >");
        if (mDebug) out.println();
        if (mDebug) out.println("    ");
    }

    public void printClonePopup(WebLogicMBean mbean)
        throws IOException
    {
        // Same label and URL as the clone popup that printBeanNode writes inline.
        printPopup(
            mCatalog.getFormattedText("formatted.link.clone", mbean.getName()),
            getCloneUrl(mbean));
    }

    public void printCreatePopup(WebLogicMBean parent, String type)
        throws IOException
    {
        // The label uses the catalog text for type, not the raw type name.
        printPopup(
            mCatalog.getFormattedText("formatted.link.create", mCatalog.getText(type)),
            getCreateUrl(parent, type));
    }

    public void printDeletePopup(WebLogicMBean mbean)
        throws IOException
    {
        printPopup(
            mCatalog.getFormattedText("formatted.link.delete", mbean.getName()),
            getDeleteUrl(mbean));
    }

    public void printDeploymentBeanNode(WebLogicMBean bean,
        boolean hasRuntimeTable) throws IOException
    {
        String type = bean.getType();

        // Writes the bean node with its clone and delete popups; the runtime-table entry below is
        // appended after a separator.
        printBeanNode(bean);

        // only print instance table link if it's applicable.
        if(hasRuntimeTable)
        {
            printPopupSeparator();
            // The URL points at a JSP named after the bean type, so type "Server" gives
            // /panels/mbean/ServerRuntimeTable.jsp.
            printPopup(mCatalog.getFormattedText("formatted.link.deploymentInstances", bean.getName()),
                getUrl(bean, "/panels/mbean/" + bean.getType() + "RuntimeTable.jsp"));
        }
    }

    public void printEndNode()
        throws IOException
    {
        // Closes the most recently opened node; each call to a node printer needs one matching
        // call here.
        out.print("</node>");
		if (mDebug) out.println();
    }

    public void printGroupNode(String type, WebLogicMBean parent)
        throws IOException
    {
        // The label defaults to the catalog text under type + ".plural.short".
        printGroupNode(type, parent, mCatalog.getText(type + ".plural.short"));
    }

    public void printGroupNode(String type, WebLogicMBean parent, String label)
        throws IOException
    {
        // The create popup is printed by default.
        printGroupNode(type, parent, label, true);
    }

    /**
     * Opens a folder node whose URL is the table of beans of this type under parent, with icon
     * type + "_folder.gif". With printPopup true it adds one create popup. The node is left open.
     */
    public void printGroupNode(String type, WebLogicMBean parent, String label, boolean printPopup)
        throws IOException
    {
        if (mDebug) out.println();
        out.print("<node font='arial-plain-12' label='");
        out.print(label);
        out.print("' url='");
        out.print(getTableUrl(parent.getObjectName(), type));
        out.print("' icon='");
		out.print(getImageUrl(type + "_folder.gif"));
        out.print("'>");
        if (printPopup)
        {
        if (mDebug) out.println();
        if (mDebug) out.println("    ");
        out.print("<popup label='");
            out.print(mCatalog.getFormattedText("formatted.link.create", mCatalog.getText(type)));
            out.print("' url='");
            out.print(getCreateUrl(parent, type));
        out.print("'></popup>");
    }
    }

    public void printNode(String label, String icon) throws IOException
    {
        printNode(label, icon, null, null, false);
    }


    public void printNode(String label, String icon, String url) throws IOException
    {
        printNode(label, icon, url, null, false);
    }

    /*
     * The target indicates where the url should be loaded.
     */
    public void printNode(String label, String icon,
        String url, String target)
        throws IOException
    {
        printNode(label, icon, url, target, false);
    }

    /**
     * Each optional attribute starts by closing the previous quoted value with "' ", so the
     * label's quote stays open until the final "'>". A null icon, url or target, or false
     * expanded, simply drops that attribute. The node is left open.
     */
    public void printNode(String label, String icon,
        String url, String target, boolean expanded)
        throws IOException
    {
        out.print("<node label='");
        out.print(label);
        if (icon != null)
        {
        out.print("' icon='");
		out.print(getImageUrl(icon));
        }
        if (url != null)
        {
        out.print("' url='");
        out.print(url);
        }
        if (target != null )
        {
        out.print("' target='");
        out.print(target);
        }
        if (expanded)
        {
            out.print("' expanded='true");
        }
        out.print("'>");
    }

    public void printPopup(String label, String url)
        throws IOException
    {
        out.print("<popup label='");
        out.print(label);
        out.print("' url='");
        out.print(url);
        out.print("'></popup>");
    }

    public void printPopup(String label, String url, String target)
        throws IOException
    {
        // Unlike the two-argument form, a null label is rejected, while a null url or target only
        // drops that attribute.
        if (label == null) {
            throw new IOException("no label specified.");
        }
        out.print("<popup label='");
        out.print(label);
        out.print("'");
        if (url != null) {
            out.print(" url='");
            out.print(url);
            out.print("'");
        }
        if (target != null) {
            out.print(" target='");
            out.print(target);
            out.print("'");
        }
        out.print("></popup>");
    }

    public void printPopupSeparator()
        throws IOException
    {
        // An empty popup element, used here to divide the menu into groups.
        out.print("<popup></popup>");
    }

    public void printServerBeanNode(ServerMBean server)
        throws IOException, Exception
    {
        // The menu is built as clone and delete, a separator, the view links, another separator,
        // then the lifecycle operations.
        printBeanNode(server);

        printPopupSeparator();
        printPopup(
            mCatalog.getText("Server.nav.viewlog"),
            getUrl(server.getObjectName(), "/logviewer/index.jsp"));
        // using the named target _wl_jndi so that repeated use of this
        // action reuses the same window.
        printPopup(
                mCatalog.getText("Server.nav.viewjndi"),
                getUrl(server.getObjectName(), "/jndi/index.jsp"),
                "_wl_jndi");
        // Table links are built from the server bean plus a JSP name.
        printPopup(
            mCatalog.getText("Server.nav.viewconnections"),
            getUrl(server, "ConnectionTable.jsp"));
        printPopup(
            mCatalog.getText("Server.nav.viewsockets"),
            getUrl(server, "SocketTable.jsp"));
        printPopup(
            mCatalog.getText("Server.nav.viewqueues"),
            getUrl(server, "ExecuteQueueRuntimeTable.jsp"));
        printPopup(
            mCatalog.getText("Server.nav.viewthreads"),
            getUrl(server, "ExecuteThreadTable.jsp"));

        printPopupSeparator();
        // Suspend, resume and shutdown target a ServerRuntime object name built from the server's
        // name and domain, while start targets the configured server bean.
        WebLogicObjectName runtimeObjectName =
            new WebLogicObjectName(server.getName(), "ServerRuntime",
            server.getObjectName().getDomain(), server.getName());
        // The start link appears only when preferences have secrets enabled.
        if (getPreferences().isSecretsEnabled())
        {
            printPopup(
                mCatalog.getText("Server.nav.start"),
                getOperationUrl(server.getObjectName(), "start"));
        }
        printPopup(
            mCatalog.getText("Server.nav.suspend"),
            getOperationUrl(runtimeObjectName, "suspend"));
        // Resume is issued as the "start" operation on the runtime object.
        printPopup(
            mCatalog.getText("Server.nav.resume"),
            getOperationUrl(runtimeObjectName, "start"));
        printPopup(
            mCatalog.getText("Server.nav.shutdown"),
            getOperationUrl(runtimeObjectName, "shutdown"));
    }

    public void printTypeGroup(
        String type, DomainMBean domain, boolean hasRuntimeTable,
        String label)
        throws IOException, InstanceNotFoundException
    {
        // The group node is opened with its create popup, each bean of the type in the domain gets
        // a node closed right after it, in the order MBeans.getMBeansByTypeSorted returns, and the
        // group is then closed.
        printGroupNode(type, domain, label);

        for (Object element : MBeans.getMBeansByTypeSorted(type, domain.getObjectName()))
        {
            WebLogicMBean mbean = (WebLogicMBean)element;
            if (mDebug) out.print("    ");
            printDeploymentBeanNode(mbean, hasRuntimeTable);

            if (mDebug) out.print("    ");
            printEndNode();
        }

        printEndNode();
    }
}
