package weblogic.management.console;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MalformedObjectNameException;
import javax.servlet.jsp.PageContext;

import weblogic.management.MBeanCreationException;
import weblogic.management.ManagementException;
import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.ApplicationMBean;
import weblogic.management.configuration.ComponentMBean;
import weblogic.management.configuration.ConfigurationMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.utils.NestedRuntimeException;
import weblogic.utils.StringUtils;

/**
 * This is a helper class to make developing console dialog jsp pages easier.
 * It provides convenience methods for building dialog pages.
 *
 *
 * @see PageHelper
 */
public final class DialogPageHelper extends PageHelper
{
  // instance data
  private String   mDialogId;
  private boolean reloadNav = false;
  private boolean isApplyButtonNeeded    = false;   // gets set by printX methods each time a new control is printed.


  /**
   * Create a new instance of the helper for the page context.
   * @param pageContext  The page context in which the page is being processed.
   */
  public DialogPageHelper(PageContext pageContext)
  {
    super(pageContext);
  }


  /**
   * Create a new instance of the helper for the page context.
   * @param pageContext  The page context in which the page is being processed.
   * @param dialogId  The unique dialog identifier.
   */
  public DialogPageHelper(PageContext pageContext, String dialogId)
  {
    super(pageContext);
    mDialogId = dialogId;
  }


  /**
   * Clone the MBean without creating a link to the parent.
   * Alerts the user and returns null if the clone cannot be created.
   */
  public WebLogicMBean cloneWithoutParent(WebLogicMBean mbean,
                                   String cloneName) throws IOException {
    WebLogicMBean clone = null;
    try {
      clone = MBeans.cloneWithoutParent(mbean, cloneName);
    } catch (MBeanCreationException bce) {
      if (bce.getNestedException() instanceof InstanceAlreadyExistsException) {
        alert(bce, mCatalog.getFormattedText("dialog.create-conflict",
                                             mCatalog.getText(mbean.getType()),
                                             cloneName));
      } else {
        alert(bce, mCatalog.getFormattedText("dialog.create-error", cloneName));
      }
    } catch (Exception e) {
      alert(e, mCatalog.getFormattedText("dialog.create-error", cloneName));
    }

    return clone;
  }
  
  /**
   * Commit the changes to the DomainMBean and store the domain
   * using MBeans.saveDomain().
   */
  public boolean commitMBeanChanges(ConfigurationMBean mbean) throws IOException {
    boolean result = true;

    /*
     * Make sure the new mbean is linked to the appropriate parent.
     * If we are cloning then the parent of the context MBean is used.
     */
    try {
      if (mbean != null && !(mbean instanceof DomainMBean) && isCreating()) {
        if (!(mbean instanceof ComponentMBean)) {
          WebLogicMBean curmbean = getContextMBean();
          if (request.getParameter("clone") != null) {
            curmbean = curmbean.getParent();
          }
          mbean.setParent(curmbean);
        }
        setUrl(getUrl(mbean.getObjectName()));
      }

      if (getPreferences().isConfigurationPersistenceEnabled()) {
	debug("persisting changes");
	MBeans.saveDomain(MBeans.getDomainFor(mbean));
	debug("done persisting changes");
      }
    } catch (Exception e) {
      alert(e, mCatalog.getText("alert.config-persist"));
      result = false;
    }

    return result;
  }

  /**
   * Create a new MBean of the given type at the given location.
   */
  public WebLogicMBean createMBean(String baseName,
                                 String mBeanType,
                                 WebLogicObjectName root) throws IOException {

    WebLogicMBean result = null;
    try {
      result = MBeans.createMBean(baseName, mBeanType, root);

    } catch (MBeanCreationException bce) {
      if (bce.getNestedException() instanceof InstanceAlreadyExistsException) {
        alert(bce, mCatalog.getFormattedText("dialog.create-conflict",
                                             mCatalog.getText(mBeanType),
                                             baseName));
      } else {
        alert(bce, mCatalog.getFormattedText("dialog.create-error", baseName));
      }
    } catch (Exception e) {
      alert(e, mCatalog.getFormattedText("dialog.create-error", baseName));
    }
    return result;
  }

  public WebLogicMBean createMBeanWithoutParent(String baseName, String type, String domainName) throws IOException {
    WebLogicObjectName root = null;
    try {
      root = new WebLogicObjectName(domainName, "Domain", domainName);
    } catch (MalformedObjectNameException x) {
      throw new NestedRuntimeException(x);
    }
    
    WebLogicMBean ret = null;
    try {
      ret = MBeans.createMBean(baseName, type, root);
    } catch (MBeanCreationException bce) {
      if (bce.getNestedException() instanceof InstanceAlreadyExistsException) {
        alert(bce, mCatalog.getFormattedText("dialog.create-conflict",
                                             mCatalog.getText(type), baseName));
      } else {
        alert(bce, mCatalog.getFormattedText("dialog.create-error", baseName));
      }
    } catch (Exception e) {
      alert(e, mCatalog.getFormattedText("dialog.create-error", baseName));
    }
    return ret;
  }

  /*
   * ensures that the given name is unique, making it unique if need
   * be. Matching names are removed from the collection before retrying
   * with the next number.
   */
  private String findUnique(String base, int num, Collection names,
			    String formatString) {
    String suffix;
    if (num > 0) {
      suffix = mCatalog.getFormattedText("dialog.name-uniquifier",
					 String.valueOf(num));
    } else {
      suffix = "";
    }
    String uniquename = mCatalog.getFormattedText(formatString,
						  base, suffix);

    for (Iterator i = names.iterator(); i.hasNext();) {
      if (((String)i.next()).equalsIgnoreCase(uniquename)) {
	i.remove();
	return findUnique(base, (num + 1), names, formatString);
      }
    }
    return uniquename;
  }

  /*
   * Get the names of the given beans type in the current MBeans
   * tree. To be used for generating unique names. Pulled out into a
   * separate method so it can be called from both makeCloneName() and
   * makeNewName().
   */
  private Collection getNamesOfType(String type)
    throws java.rmi.RemoteException,
	   javax.management.InstanceNotFoundException,
	   javax.management.MalformedObjectNameException {
    Collection existing;
    if (type.equals("Domain")) {
      existing = MBeans.getAllDomainNames();
    } else {
      Collection mbeans = MBeans.getMBeansByType(type, getDomain());
      existing = new ArrayList();
      if (mbeans != null) {
	for (Iterator i = mbeans.iterator(); i.hasNext();) {
	  existing.add(((WebLogicMBean)i.next()).getName().trim());
	}
      }
    }
    return existing;
  }


   /**
   * returns the post values for the given field as an array of String
   * objects.
   */
  public String[] getPostedValuesFor(String field) throws IOException {
    String[] data   = null;
    String dirty = request.getParameter("dirty_" + field);

    if (dirty != null && dirty.equals("true")) {
      data = request.getParameterValues("control_" + field);
      if (data == null) {
        data = new String[0];
      }
      if (mDebug) {
        printProcessPostDebug(field, data);
      }
    }
    return data;
  }

  /**
   * Returns the tab that was requested via a tab=TabLabel parameter in the request.
   * If this parameter does not appear, the default tab from the preferences is used.
   * If that tab does not exist in the tab array, the first tab is returned.
   */
  public String getRequestedTab(final String[][] tabs)
  {
    String result     = null;
    String reqTab   = null;


    reqTab = request.getParameter("tab");
    if (reqTab == null) {
      reqTab = getPreferences().getDefaultTab();
    } else {
      getPreferences().setDefaultTab(reqTab);
    }
    // only use the reqTab if it exists,
    // otherwise fall back to first tab
    if (reqTab != null) {
      boolean tabExists = false;
      for (int i=0; i<tabs.length && tabExists == false; i++) {
        for (int j=0; j<tabs[i].length && tabExists == false; j++) {
          if (tabs[i][j].equals(reqTab)) {
            tabExists = true;
          }
        } // end of for
      } // end of for

      if (tabExists == false) {
        reqTab = null;
      }
    } // end of if

    if (reqTab == null) {
      // skip over top level tab
      result = tabs[0][(tabs[0].length > 1) ? 1: 0];
    }
    else {
      result = reqTab;
    }

    return result;
  }

  /**
   * Used at the end of a dialog to see if an Apply button should be
   * printed at the bottom.
   *
   * @return Returns the isApplyButtonNeeded.
   */
  public boolean isApplyButtonNeeded() {
    return isApplyButtonNeeded;
  }
  /**
   * Returns true if we are cloning the MBean.
   */
  public boolean isClone() {
    return (request.getParameter("clone") != null &&
       StringUtils.isEmptyString(request.getParameter("CreateButton")));
  }

  /**
   * Returns true if this is the clone form, that is, a clone was requested
   * but the create button has not been pressed yet.
   */
  public boolean isCloneForm() {
    return (request.getParameter("clone") != null && !isCreating());
  }

  /**
   * Returns true if we are cloning the MBean.
   */
  public boolean isCloning() {
    return (isCreating() && request.getParameter("clone") != null);
  }

  /**
   * Checks if this is a create dialog which corresponds to a create
   * button. Returns true if this IS a create dialog.
   */
  public boolean isCreating() {
    return hasParam("CreateButton");
  }

  /**
   * Load the Application. If it doesn't load properly then alert the
   * user that there was a problem with the creation of the Application.
   *
   */
  public void loadApplication(final ApplicationMBean app) throws IOException {
    try {
      app.load();
    } catch (ManagementException me) {
      alert(me, mCatalog.getFormattedText("dialog.create-error",
                                        mCatalog.getText(app.getType()),
                                        app.getName()));
    }
  }

  /**
   * Make a new guaranteed unique name for the clone mbean
   * Return the new name.
   */
  public String makeCloneName(WebLogicMBean source)
    throws java.rmi.RemoteException,
           javax.management.InstanceNotFoundException,
           javax.management.MalformedObjectNameException {

    String clonename;
    String basename = source.getName();
    Collection existing = getNamesOfType(source.getType());
    clonename = findUnique(basename, 0, existing,
			   "dialog.name.clone-format");
    return clonename;
  }

  /**
   * Find an unused name for a new object of mBeanType
   */
  public String makeNewName(String mBeanType)
    throws java.rmi.RemoteException,
	   javax.management.InstanceNotFoundException,
	   javax.management.MalformedObjectNameException {

    String newname;
    String typeLabel = mCatalog.getText(mBeanType);
    Collection existing = getNamesOfType(mBeanType);
    newname = findUnique(typeLabel, 0, existing,
			 "dialog.name.create-format");
    return newname;
  }

  /**
   * makes name/value pairs out of file paths; the paths should be in
   * the form 'root/path/filename' and the resultant array will be composed
   * of entries which have 'filename' in the first position and the full
   * path in the second position
   *
   * @param pathArray array of file and path strings to be converted
   * into an array of name/value pairs
   *
   */
  public String[][] paths2NameValuePairs(String[] pathArray) {
    String[][] nv = new String[pathArray.length][2];

    for (int i=0; i<pathArray.length; i++) {
      int separatorIndex = pathArray[i].lastIndexOf(File.separatorChar);
      if (separatorIndex != -1) {
	nv[i][0] = pathArray[i].substring(separatorIndex+1);
      } else {
	nv[i][0] = pathArray[i];
      }
      nv[i][1] = pathArray[i];
    }

    return nv;
  }


  /**
   * Print an HTML check box control with the given name and value.
   *
   * @param attrName Name of the checkbox
   * @param isChecked value of the checkbox
   * @param tabIndex   Tabbing order of this control.
   */
  public  void printCheckbox(String attrName, boolean isChecked, String tabIndex, String browser, String onBlur) throws IOException {

    out.print("<td align='left'  nowrap >");
    out.print("<input type='checkbox' value='true' ");

    // At the start of the next open tag, add the control_ prefix:
    //
    out.print("name='control_");
    out.print(attrName);
    out.print("' tabindex='");
    out.print(tabIndex);
    out.print("' onclick='");
    out.print(onBlur);
    out.print("; setDirty(\"");
    out.print(attrName);
    out.print("\",true);' onblur='");
    out.print(onBlur);
    out.print("'");


    if (isChecked) {
	 out.print(" checked ");
	 }
    out.print("></input>&nbsp;");


    out.print("<span class='dialog-label'>");
    printControlLabel(attrName);
    out.print("</span></td>");

    isApplyButtonNeeded = true;
  }

  /**
   * Prints a link to the help page for this dialog, targeting the
   * "_help" frame.
   */
  public final void printControlLabel(final String attributeName)
    throws IOException
  {
    String toolTip;
    String ref;
    String target;

    target = "_help";

    // Build ref.
    //
    ref = request.getContextPath() + getHelpPath() + mDialogId.toLowerCase() + ".html#"
        + (attributeName != null ? attributeName.toLowerCase() : "");

    // Write the link.
    //
    out.print(getLink(ref,
                      mCatalog.getText(mDialogId + ".label." + attributeName),
                      target,"dialog-label",
                      mCatalog.getText("tooltip.attribute-help")));
  }

  /**
   * Print an HTML select control with the given Collection of options and selected item.
   * @param attrName   Name of the select control.
   * @param options    Collection of options for the control. If any of the items in this collection
   *                   are a WebLogicMBean object then the name and object name of the WebLogicMBean will
   *                   be used for the option text and value, respectively. Otherwise, the option text and
   *                   value is the String representation of the object.
   * @param selected   Value of the currently selected option. It should match the text of the selected option.
   *                   If null, no items will be selected. If the selected object is a WebLogicMBean object
   *                   then the objectName is compared. Otherwise, the strings are compared directly.
   * @param tabIndex     Tabbing order of this control.
   * @param browser            The browser being used. See PageHelper for a range of values
   * @param onChange   JavaScript code to execute when the selection changes.
   * @param optionUnits     An optional string describing the units for the control. Units are pulled
   *                   from the catalog with a key of "units.String".
   * @param includeEmpty       Indicates if the empty option is to be included at the top of the list.
   * @param noneKey    The key for the empty option text.
   */
  public void printDropdown(String attrName,
                               Collection options,
                               Object selected,
                               String tabIndex,
                               String browser,
                               String onChange,
                               String optionUnits,
                               boolean includeEmpty,
                               String noneKey) throws IOException {
    out.print("<td align='left'  nowrap>");
    out.print("<select name='control_");
    out.print(attrName);
    out.print("' tabindex='");
    out.print(tabIndex);
    out.print("' onchange='");
    out.print(onChange);
    out.print("; setDirty(\"");
    out.print(attrName);
    out.print("\",true);'>");

    if (includeEmpty) {
      out.print("<option value=''");
      if (selected == null) {
        out.print(" selected");
      }
      out.print(">");
      out.print(mCatalog.getText(noneKey));
      out.print("</option>");
    }

    if (options != null) {
      for (Iterator i=options.iterator(); i.hasNext(); ) {
        Object option = i.next();
        Object value  = option;
        if (option instanceof WebLogicMBean) {
          option = ((WebLogicMBean) option).getName();
          value  = ((WebLogicMBean) value).getObjectName();
          if (selected instanceof WebLogicMBean) {
            selected = ((WebLogicMBean) selected).getObjectName();
          }
        }
        out.print("<option value='");
        out.print(escapeForHtml(value.toString()));
        out.print("'");
        if (selected != null && selected.equals(value)) {
          out.print(" selected");
        }
        out.print(">");
        out.print(escapeForHtml(option.toString()));
        out.print("</option>");
      }
    }
    out.print("</select>&nbsp;");

    printUnits(optionUnits);

    out.print("</td>");
    
    isApplyButtonNeeded = true;
  }

  /**
   * Print an HTML select control with the given Collection of options and selected item.
   * @param attrName   Name of the select control.
   * @param map        Map used to create the list of options. The key of the map is the option text,
   *                   while the value of the map is the option value.
   * @param selected   Selected value.
   * @param tabIndex     Tabbing order of this control.
   * @param browser            The browser being used. See PageHelper for a range of values
   * @param onChange   JavaScript code to execute when the selection changes.
   * @param optionUnits     An optional string describing the units for the control. Units are pulled
   *                   from the catalog with a key of "units.String".
   * @param includeEmpty       Indicates if the empty option is to be included at the top of the list.
   * @param noneKey    The key for the empty option text.
   */
  public void printDropdown(String attrName,
                               Map map,
                               int selected,
                               String tabIndex,
                               String browser,
                               String onChange,
                               String optionUnits,
                               boolean includeEmpty,
                               String noneKey) throws IOException {
    printDropdown(attrName, map, new Integer(selected), tabIndex, browser, onChange, optionUnits, includeEmpty, noneKey);
  }

  /**
   * Print an HTML select control with the given Collection of options and selected item.
   * @param attrName   Name of the select control.
   * @param map        Map used to create the list of options. The key of the map is the option text,
   *                   while the value of the map is the option value.
   * @param selected   Selected value.
   * @param tabIndex     Tabbing order of this control.
   * @param browser            The browser being used. See PageHelper for a range of values
   * @param onChange   JavaScript code to execute when the selection changes.
   * @param optionUnits     An optional string describing the units for the control. Units are pulled
   *                   from the catalog with a key of "units.String".
   * @param includeEmpty       Indicates if the empty option is to be included at the top of the list.
   * @param noneKey    The key for the empty option text.
   */
  public void printDropdown(String attrName,
                               Map map,
                               long selected,
                               String tabIndex,
                               String browser,
                               String onChange,
                               String optionUnits,
                               boolean includeEmpty,
                               String noneKey) throws IOException {
    printDropdown(attrName, map, new Long(selected), tabIndex, browser, onChange, optionUnits, includeEmpty, noneKey);
  }

  /**
   * Print an HTML select control with the given Map of options and selected item.
   * @param attrName   Name of the select control.
   * @param map        Map used to create the list of options. The key of the map is the option text,
   *                   while the value of the map is the option value.
   * @param selected   Selected value. If null, the option with a null value is selected.
   * @param tabIndex     Tabbing order of this control.
   * @param browser            The browser being used. See PageHelper for a range of values
   * @param onChange   JavaScript code to execute when the selection changes.
   * @param optionUnits     An optional string describing the units for the control. Units are pulled
   *                   from the catalog with a key of "units.String".
   * @param includeEmpty       Indicates if the empty option is to be included at the top of the list.
   * @param noneKey    The key for the empty option text.
   */
  public void printDropdown(String attrName,
                               Map map,
                               Object selected,
                               String tabIndex,
                               String browser,
                               String onChange,
                               String optionUnits,
                               boolean includeEmpty,
                               String noneKey) throws IOException {
    out.print("<td align='left'  nowrap>");
    out.print("<select name='control_");
    out.print(attrName);
    out.print("' tabindex='");
    out.print(tabIndex);
    out.print("' onchange='");
    out.print(onChange);
    out.print("; setDirty(\"");
    out.print(attrName);
    out.print("\",true);'>");

    if (includeEmpty) {
      out.print("<option value=''");
      if (selected == null) {
        out.print(" selected");
      }
      out.print(">");
      out.print(mCatalog.getText(noneKey));
      out.print("</option>");
    }

    if (map != null) {
      Iterator iter = map.keySet().iterator();
      while (iter.hasNext()) {
        Object key   = iter.next();
        Object value = map.get(key);
        out.print("<option value='");
        out.print(escapeForHtml(String.valueOf(value)));
        out.print("'");
        if ((selected == null && value == null) || (selected != null && selected.equals(value))) {
          out.print(" selected");
        }
        out.print(">");
        out.print(escapeForHtml(key.toString()));
        out.print("</option>");
      }
    }
    out.print("</select>&nbsp;");

    printUnits(optionUnits);

    out.print("</td>");

    isApplyButtonNeeded = true;
  }

  /**
   * Print an HTML select control with the given Collection of options and selected item.
   * @param attrName   Name of the select control.
   * @param map        Map used to create the list of options. The key of the map is the option text,
   *                   while the value of the map is the option value.
   * @param selected   Selected value.
   * @param tabIndex     Tabbing order of this control.
   * @param browser            The browser being used. See PageHelper for a range of values
   * @param onChange   JavaScript code to execute when the selection changes.
   * @param optionUnits     An optional string describing the units for the control. Units are pulled
   *                   from the catalog with a key of "units.String".
   * @param includeEmpty       Indicates if the empty option is to be included at the top of the list.
   * @param noneKey    The key for the empty option text.
   */
  public void printDropdown(String attrName,
                               Map map,
                               boolean selected,
                               String tabIndex,
                               String browser,
                               String onChange,
                               String optionUnits,
                               boolean includeEmpty,
                               String noneKey) throws IOException {
    printDropdown(attrName, map, new Boolean(selected), tabIndex, browser, onChange, optionUnits, includeEmpty, noneKey);
  }

  /**
   * Print an HTML select control with the given Collection of options and selected item.
   * @param attrName   Name of the select control.
   * @param options    Array of options for the control. If any of the items in this array
   *                   are a WebLogicMBean object then the name and object name of the WebLogicMBean will
   *                   be used for the option text and value, respectively. Otherwise, the option text and
   *                   value is the String representation of the object.
   * @param selected   Value of the currently selected option. It should match the text of the selected option.
   *                   If null, no items will be selected. If the selected object is a WebLogicMBean object
   *                   then the objectName is compared. Otherwise, the strings are compared directly.
   * @param tabIndex     Tabbing order of this control.
   * @param browser            The browser being used. See PageHelper for a range of values
   * @param onChange   JavaScript code to execute when the selection changes.
   * @param optionUnits     An optional string describing the units for the control. Units are pulled
   *                   from the catalog with a key of "units.String".
   * @param includeEmpty       Indicates if the empty option is to be included at the top of the list.
   * @param noneKey    The key for the empty option text.
   */
  public void printDropdown(String attrName,
                               Object[] options,
                               Object selected,
                               String tabIndex,
                               String browser,
                               String onChange,
                               String optionUnits,
                               boolean includeEmpty,
                               String noneKey) throws IOException {
    printDropdown(attrName, Arrays.asList(options), selected, tabIndex, browser, onChange, optionUnits, includeEmpty, noneKey);
  }

  /**
   * Prints a header title for a dialog page with the given parameters.
   */
  public final void printHeaderTitle(final WebLogicMBean mBean,
                                     final String typeName,
                                     final WebLogicMBean viewParentMBean)
    throws IOException,
           java.rmi.RemoteException,
           javax.management.InstanceNotFoundException,
           javax.management.MalformedObjectNameException {
    printHeaderTitle(mBean.getObjectName(),
                     typeName,
                     viewParentMBean == null ? null : viewParentMBean.getObjectName());
  }

  /**
   * Prints a header title for a dialog page with the given parameters.
   */
  public final void printHeaderTitle(final WebLogicObjectName objectName,
                                     final String typeName,
                                     final WebLogicObjectName viewParentObjectName)
    throws IOException,
           java.rmi.RemoteException,
           javax.management.InstanceNotFoundException,
           javax.management.MalformedObjectNameException {

    printTitle(objectName, typeName, viewParentObjectName, true);
  }

  /**
   * Prints a hidden dirty field control to the dialog form.
   * <p>
   * Posted values of a control are only used when its dirty field is
   * "true" (see getPostedValuesFor()).
   *
   * @param attrName Name of control to mark as dirty.
   * @param isDirty  Flag indicating if the control is dirty, that is, it has been modified.
   */

  public void printHiddenDirtyField(final String attrName, final boolean isDirty)
    throws IOException {
    out.print("<td><input type='hidden' name='dirty_");
    out.print(attrName);
    out.print("' value='");
    out.print(isDirty);
    out.print("' ></td>");
  }

  /**
   * Prints a "not available" indication.
   */
  public final void printNotAvailable()
    throws IOException {
      out.print("n/a");
    }

  private final void printProcessPostDebug(String field, String[] data) throws IOException {
    StringBuffer buff = new StringBuffer();
    buff.append("Setting " + field + " using ");

    if (data != null) {
      for (int i=0; i<data.length; i++) {
        buff.append("\n");
        buff.append("[" + i + "] " + data[i]);
      }
    } else {
      buff.append("null");
    }

    debug(buff.toString());
  }



  public final void printSelectOptions(Collection options, Object selected) throws IOException {
    if (options != null) {
      Iterator iter = options.iterator();
      while (iter.hasNext()) {
        Object option = iter.next();
        Object value  = option;
        if (option instanceof WebLogicMBean) {
          option = ((WebLogicMBean) option).getName();
          value  = ((WebLogicMBean) value).getObjectName();
          if (selected instanceof WebLogicMBean) {
            selected = ((WebLogicMBean) selected).getObjectName();
          }
        }
        out.print("<option value='");
        out.print(escapeForHtml(value.toString()));
        out.print("'");
        if (selected != null && selected.equals(value)) {
          out.print(" selected");
        }
        out.print(">");
        out.print(escapeForHtml(option.toString()));
        out.print("</option>");
      }
    }
  }

  /**
   * Prints the HTML options for the given map and selected item.
   * @param map       The map to print.
   * @param selected  The currently selected value.
   */
  public final void printSelectOptions(Map map, int selected) throws IOException {
    printSelectOptions(map, new Integer(selected));
  }

  /**
   * Prints the HTML options for the given map and selected item.
   * @param map       The map to print.
   * @param selected  The currently selected value.
   */
  public final void printSelectOptions(Map map, long selected) throws IOException {
    printSelectOptions(map, new Long(selected));
  }

  /**
   * Prints the HTML options for the given map and selected item.
   * @param map       The map to print.
   * @param selected  The currently selected value.
   */
  public final void printSelectOptions(Map map, Object selected) throws IOException {
    if (map != null) {
      Iterator iter = map.keySet().iterator();
      while (iter.hasNext()) {
        Object key   = iter.next();
        Object value = map.get(key);
        out.print("<option value='");
        out.print(escapeForHtml(String.valueOf(value)));
        out.print("'");
        if ((selected == null && value == null) || (selected != null && selected.equals(value))) {
          out.print(" selected");
        }
        out.print(">");
        out.print(escapeForHtml(key.toString()));
        out.print("</option>");
      }
    }
  }

  /**
   * Prints the HTML options for the given map and selected item.
   * @param map       The map to print.
   * @param selected  The currently selected value.
   */
  public final void printSelectOptions(Map map, short selected) throws IOException {
    printSelectOptions(map, new Short(selected));
  }

  /**
   * Prints the HTML options for the given map and selected item.
   * @param map       The map to print.
   * @param selected  The currently selected value.
   */
  public final void printSelectOptions(Map map, boolean selected) throws IOException {
    printSelectOptions(map, new Boolean(selected));
  }

  /**
   * Prints the HTML options for the given array and selected item.
   * @param options   Array of options for the control. If any of the items in this array
   *                  are a WebLogicMBean object then the name and object name of the WebLogicMBean will
   *                  be used for the option text and value, respectively. Otherwise, the option text and
   *                  value is the String representation of the object.
   * @param selected  Value of the currently selected option. It should match the text of the selected option.
   *                  If null, no items will be selected. If the selected object is a WebLogicMBean object
   *                  then the objectName is compared. Otherwise, the strings are compared directly.
   */
  public final void printSelectOptions(Object[] options, Object selected) throws IOException {
    printSelectOptions(Arrays.asList(options), selected);
  }

  /**
   * Prints a gap between tabs.
   */
  public final void printTabGap() throws IOException {
    out.print("<tr><td>&nbsp;</td></tr>");
  }

  /**
   * Prints a link at the tab level.
   * @param link   The link.
   */
  public final void printTabLink(String link) throws IOException {
    out.print("<tr><td colspan='3' align='left' nowrap><span class='dialog-content'>");
    out.print(link);
    out.print("</span></td></tr>");
  }

  /**
   * Prints a link at the tab level.
   * @param displayKey  Key for text displayed through the link.
   * @param href        hrefof the link.
   */
  public final void printTabLink(String displayKey, Object href) throws IOException {
    printTabLink(getLink(String.valueOf(href), mCatalog.getText(displayKey)));
  }

  /**
   * Prints a link at the tab level.
   * @param displayKey  Key for text displayed through the link.
   * @param href        The href of the link.
   * @param target      The target frame for the link.
   */
  public final void printTabLink(String displayKey, Object href, String target)
    throws IOException {
    printTabLink(getLink(String.valueOf(href), mCatalog.getText(displayKey), target));
  }


  /**
   * Print an HTML text area control with the given name and value.
   *
   * @param attrName Name of the attribute
   * @param attrValue Value of the attribute
   * @param cols Width of the text area control
   * @param rows Height of the text area control
   * @param tabIndex   Tabbing order of this control.
   * @param onFocus    JavaScript to execute upon gaining focus
   * @param onBlur     JavaScript to execute upon losing focus
   * @param units  An optional string describing the units for the control. Units are pulled
   *                 from the catalog with a key of "units.String".
   */
  public void printTextArea(String attrName, int attrValue, String cols, String rows, String tabIndex, String onFocus, String onBlur, String units) throws IOException {
    printTextArea(attrName, String.valueOf(attrValue), cols, rows, tabIndex, onFocus, onBlur, units);
  }

  /**
   * Print an HTML text area control with the given name and value.
   *
   * @param attrName Name of the attribute
   * @param attrValue Value of the attribute
   * @param cols Width of the text area control
   * @param rows Height of the text area control
   * @param tabIndex   Tabbing order of this control.
   * @param onFocus    JavaScript to execute upon gaining focus
   * @param onBlur     JavaScript to execute upon losing focus
   * @param units  An optional string describing the units for the control. Units are pulled
   *                 from the catalog with a key of "units.String".
   */
  public void printTextArea(String attrName, String attrValue, String cols, String rows, String tabIndex, String onFocus, String onBlur, String units) throws IOException {
    out.print("<td align='left'  nowrap>");
    out.print("<textarea name='control_");
    out.print(attrName);
    out.print("' cols='");
    out.print(cols);
    out.print("' rows='");
    out.print(rows);
    out.print("' tabindex='");
    out.print(tabIndex);
    out.print("' onfocus='");
    out.print(onFocus);
    out.print("; setDirty(\"");
    out.print(attrName);
    out.print("\",true);' onblur='");
    out.print(onBlur);
    out.print("' >");
    if (!StringUtils.isEmptyString(attrValue)) {
      out.print(escapeForHtml(attrValue));
    }
    out.print("</textarea>&nbsp;");

    printUnits(units);

    out.print("</td>");
    isApplyButtonNeeded = true;
  }


  /**
   * Print an HTML text area control with the given name and value.
   *
   * @param attrName Name of the attribute
   * @param attrValue Value of the attribute
   * @param cols Width of the text area control
   * @param rows Height of the text area control
   * @param tabIndex   Tabbing order of this control.
   * @param onFocus    JavaScript to execute upon gaining focus
   * @param onBlur     JavaScript to execute upon losing focus
   * @param units  An optional string describing the units for the control. Units are pulled
   *                 from the catalog with a key of "units.String".
   */
  public void printTextArea(String attrName, Map attrValue, String cols, String rows, String tabIndex, String onFocus, String onBlur, String units) throws IOException {
    StringBuffer text = new StringBuffer();
    if (attrValue != null) {
      Iterator iter = attrValue.keySet().iterator();
      while (iter.hasNext()) {
	Object key = iter.next();
        text.append(String.valueOf(key) + "=" + attrValue.get(key) + "\n");
      }
    }
    printTextArea(attrName, text.toString(), cols, rows, tabIndex, onFocus, onBlur, units);
  }

  /**
   * Print an HTML text area control with the given name and value.
   *
   * @param attrName Name of the attribute
   * @param attrValue Value of the attribute
   * @param cols Width of the text area control
   * @param rows Height of the text area control
   * @param tabIndex   Tabbing order of this control.
   * @param onFocus    JavaScript to execute upon gaining focus
   * @param onBlur     JavaScript to execute upon losing focus
   * @param units  An optional string describing the units for the control. Units are pulled
   *                 from the catalog with a key of "units.String".
   */
  public void printTextArea(String attrName, String[] attrValue, String cols, String rows, String tabIndex, String onFocus, String onBlur, String units) throws IOException {
    StringBuffer text = new StringBuffer();
    if (attrValue != null) {
      for (int i = 0; i < attrValue.length; i++) {
        text.append(attrValue[i]);
        text.append("\n");
      }
    }
    printTextArea(attrName, text.toString(), cols, rows, tabIndex, onFocus, onBlur, units);
  }

  /**
   * Print an HTML text input control with the given name and value.
   *
   * @param baseType      The type of the HTML input element.
   * @param attrName Name of the attribute
   * @param size Maximum number of characters displayed.
   * @param attrValue Value of the attribute
   * @param tabIndex   Tabbing order of this control.
   * @param maxLength Maximum number of characters for the control.
   * @param onFocus    JavaScript to execute upon gaining focus
   * @param onBlur     JavaScript to execute upon losing focus
   * @param units  An optional string describing the units for the control. Units are pulled
   *                 from the catalog with a key of "units.String".
   */
  public void printTextField(String baseType, String attrName, String size, long attrValue, String tabIndex, String maxLength, String onFocus, String onBlur, String units) throws IOException {
    printTextField(baseType, attrName, size, String.valueOf(attrValue), tabIndex, maxLength, onFocus, onBlur, units);
  }

  /**
   * Print an HTML text input control with the given name and value.
   *
   * @param baseType      The type of the HTML input element.
   * @param attrName Name of the attribute
   * @param size Maximum number of characters displayed.
   * @param attrValue Value of the attribute
   * @param tabIndex   Tabbing order of this control.
   * @param maxLength Maximum number of characters for the control.
   * @param onFocus    JavaScript to execute upon gaining focus
   * @param onBlur     JavaScript to execute upon losing focus
   * @param units  An optional string describing the units for the control. Units are pulled
   *                 from the catalog with a key of "units.String".
   */
  public void printTextField(String baseType, String attrName,
                             String size, String attrValue, String tabIndex,
                             String maxLength, String onFocus,
                             String onBlur, String units) throws IOException {
    out.print("<td align='left'  nowrap>");
    out.print("<input type='");
    out.print(baseType);
    // At the start of the next open tag, add the control_ prefix:
    //
    out.print("' name='control_");
    out.print(attrName);
    out.print("' size='");
    out.print(size);
    out.print("' value='");
    if (!StringUtils.isEmptyString(attrValue)) {
      out.print(escapeForHtml(attrValue));
    }
    out.print("' tabindex='");
    out.print(tabIndex);
    out.print("' maxlength='");
    out.print(maxLength);
    out.print("' onfocus='");
    out.print(onFocus);
    out.print("; setDirty(\"");
    out.print(attrName);
    out.print("\",true);' onblur='");
    out.print(onBlur);
    out.print("' ></input>&nbsp;");

    printUnits(units);

    out.print("</td>");
    isApplyButtonNeeded = true;
  }

  /**
   * Print an HTML text input control with the given name and value.
   *
   * @param baseType      The type of the HTML input element.
   * @param attrName Name of the attribute
   * @param size Maximum number of characters displayed.
   * @param attrValue Value of the attribute
   * @param tabIndex   Tabbing order of this control.
   * @param maxLength Maximum number of characters for the control.
   * @param onFocus    JavaScript to execute upon gaining focus
   * @param onBlur     JavaScript to execute upon losing focus
   * @param units  An optional string describing the units for the control. Units are pulled
   *                 from the catalog with a key of "units.String".
   */
  public void printTextField(String baseType, String attrName, String size, boolean attrValue, String tabIndex, String maxLength, String onFocus, String onBlur, String units) throws IOException {
    printTextField(baseType, attrName, size, String.valueOf(attrValue), tabIndex, maxLength, onFocus, onBlur, units);
  }

  /**
   * Print an disabled text field with the given value and units.
   *
   * @param value The value of the disabled text field.
   */
  public void printTextFieldDisabled(long value, String units) throws IOException {
    printTextFieldDisabled(String.valueOf(value), units);
  }

  /**
   * Print an disabled text field with the given value.
   *
   * @param attrValue The value of the disabled text field.
   */
  public void printTextFieldDisabled(String attrValue) throws IOException {
    printTextFieldDisabled(attrValue, "");
  }

  /**
   * Print an disabled text field with the given value and units.
   *
   * @param value The value of the disabled text field.
   */
  public void printTextFieldDisabled(String value, String units)
    throws IOException {

    out.print("<td align='left'  nowrap><span class='dialog-content'>");

    if (!StringUtils.isEmptyString(value)) {
      out.print(value);
    }

    out.print("&nbsp;");

    printUnits(units);

    out.print("</span></td>");
  }


  /**
   * Print an disabled text field with the given value and units.
   *
   * @param value The value of the disabled text field.
   */
  public void printTextFieldDisabled(boolean value, String units) throws IOException {
    printTextFieldDisabled(String.valueOf(value), units);
  }

  /**
   * Print an disabled text field with the given values and units.
   *
   * @param attrValue The values of the disabled text field.
   */
  public void printTextFieldDisabled(String[] attrValue, String units)
    throws IOException {

    out.print("<td align='left'  nowrap><span class='dialog-content'>");

    if (attrValue != null) {
      for (int i = 0; i < attrValue.length; i++) {
        out.print(attrValue[i]);
      }
    }

    out.print("&nbsp;");

    printUnits(units);

    out.print("</span></td>");

  }


  private final void printTitle(final WebLogicObjectName objectName,
                                final String typeName,
                                final WebLogicObjectName viewParentObjectName,
                                final boolean isHeader)
    throws IOException,
           java.rmi.RemoteException,
           javax.management.InstanceNotFoundException,
           javax.management.MalformedObjectNameException {
    if (viewParentObjectName != null) {
      super.printTitle(viewParentObjectName, true, isHeader);
    } else {
      printTitle(objectName, typeName, false, isHeader);
      if (!isClone()) {
	out.print(mCatalog.getFormattedText("title.new",
                                            mCatalog.getText(typeName)));
      } else {
          out.print(mCatalog.getFormattedText("title.clone", objectName.getName()));
      }
    }
  }

  /**
   * Prints the units for a control if they exist.
   * @param units  The units.
   */
  public void printUnits(String units) throws IOException {
    if (!StringUtils.isEmptyString(units)) {
      out.print("<span class='dialog-units'>");
      out.print(mCatalog.getText("units." + units));
      out.print("</span>");
    }
  }

  /**
   * Prints a window title for a dialog page with the given parameters.
   */
  public final void printWindowTitle(final WebLogicMBean mBean,
                                     final String typeName,
                                     final WebLogicMBean viewParentMBean)
    throws IOException,
           java.rmi.RemoteException,
           javax.management.InstanceNotFoundException,
           javax.management.MalformedObjectNameException {
    printWindowTitle(mBean.getObjectName(),
                     typeName,
                     viewParentMBean == null ? null : viewParentMBean.getObjectName());
  }

  /**
   * Prints a window title for a dialog page with the given parameters.
   */
  public final void printWindowTitle(final WebLogicObjectName objectName,
                                     final String typeName,
                                     final WebLogicObjectName viewParentObjectName)
    throws IOException,
           java.rmi.RemoteException,
           javax.management.InstanceNotFoundException,
           javax.management.MalformedObjectNameException {
    printTitle(objectName, typeName, viewParentObjectName, false);
  }

  /**
   * Method available to set the need for the Apply Button.
   *
   * @param isApplyButtonNeeded The isApplyButtonNeeded to set.
   */
  public void setApplyButtonNeeded(boolean isApplyButtonNeeded) {
    this.isApplyButtonNeeded = isApplyButtonNeeded;
  }

}
