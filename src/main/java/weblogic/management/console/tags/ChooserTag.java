/*
 * Renders a two-list chooser as HTML and JavaScript. It prints an "available" multi-select, move
 * buttons, a "chosen" multi-select, a hidden field holding the chosen values, and optional up/down
 * buttons for reordering the chosen list. The JSP container calls the setters to fill the state,
 * then doStartTag; that sets a default image path, prunes chosen values from the displayed
 * available map, and prints everything. Each element name is mName with a prefix, so the generated
 * scripts can find the controls through the form named by mForm. mAllAvailable keeps the full
 * label-to-value map for labelling chosen options, while mListAvailable is a copy that gets
 * pruned.
 */
package weblogic.management.console.tags;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.console.BrowserInfo;
import weblogic.management.console.OrderedMap;

public class ChooserTag extends BaseTag {
	/**
	 * Appended to the request's context path when no images path was set.
	 */
	private static final String DEFAULT_IMAGESPATH = "/images/chooser_orange";
	/**
	 * Prefixes prepended to mName to name the two selects. With "movefrom_" they also name the
	 * move buttons. The script's selectionChanged rebuilds button names as "movefrom_" plus the
	 * select name, so these prefixes must stay in step with it.
	 */
	private static final String AVAILABLE = "available_";
	private static final String CHOSEN = "chosen_";
	private static final String HIDDEN = "";
	private static final String ALREADY_DONE = "ChooserTagProcessedOK";

	private static final String SPACER = "transparent.gif";
	private static final String UPPERLEFT = "upperLeft.gif";
	private static final String UPPERRIGHT = "upperRight.gif";
	private static final String LOWERRIGHT = "lowerRight.gif";
	private static final String LOWERLEFT = "lowerLeft.gif";
	private static final String ARROW_UP = "arrowUp.gif";
	private static final String ARROW_DOWN = "arrowDown.gif";
	private static final String ARROW_LEFT = "arrowLeft.gif";
	private static final String ARROW_RIGHT = "arrowRight.gif";

	private static final String ARROW_UP_CLICKED = "arrowUp_clicked.gif";
	private static final String ARROW_DOWN_CLICKED = "arrowDown_clicked.gif";
	private static final String ARROW_LEFT_CLICKED = "arrowLeft_clicked.gif";
	private static final String ARROW_RIGHT_CLICKED = "arrowRight_clicked.gif";

	/**
	 * Arrows are first printed disabled. enableButton swaps the "_disabled.gif" suffix for ".gif"
	 * and pushButton uses "_clicked.gif", so every image file must follow this suffix pattern.
	 */
	private static final String ARROW_UP_DISABLED = "arrowUp_disabled.gif";
	private static final String ARROW_DOWN_DISABLED = "arrowDown_disabled.gif";
	private static final String ARROW_LEFT_DISABLED = "arrowLeft_disabled.gif";
	private static final String ARROW_RIGHT_DISABLED = "arrowRight_disabled.gif";


	/**
	 * Full label-to-value map, kept unpruned so that chosen values can still be shown with their
	 * labels.
	 */
	private java.util.Map mAllAvailable = null;
	/**
	 * Copy of the available map; removeChosenFromAvailable deletes chosen values from it before
	 * the available list is printed.
	 */
	private java.util.Map mListAvailable = null;
	/**
	 * Chosen option values. MBeans are stored as object names and ints as strings, so they compare
	 * equal to the values in the available map.
	 */
	private Collection mChosen = null;
	private String mAddTooltip = null;
	private String mRemoveTooltip = null;
	private String mUpTooltip = null;
	private String mDownTooltip = null;
	private String mImagesPath = null;
	private String mSpacer = null;
	private String mWidth = null;
	private String mForm = null;
	private String mName = null;
	private String mIcon = null;
	/**
	 * Appended verbatim after each generated move and shift script, so it must be valid
	 * JavaScript; empty adds nothing.
	 */
	private String mOnchange = "";
	private String mColor = "#DDDDDD";
	private String mLabelColor = "#DDDDDD";
	private String mAvailableLabel = "Available";
	private String mChosenLabel = "Chosen";
	private boolean mOrdered = false;
	/**
	 * Visible row count printed as the size of both selects.
	 */
	private int mRows = 4;

	/**
	 * Maps each element to a label key and an option value. An MBean gives its name as the key and
	 * its object name as the value; any other element maps to itself. The TreeMap sorts by key, so
	 * keys must be mutually comparable, and a later element with the same key overwrites an
	 * earlier one.
	 */
	private TreeMap collection2Map(Collection c) {
		TreeMap result = new TreeMap();
		for(Iterator it=c.iterator(); it.hasNext(); ) {
		    Object key = it.next();
		    Object value = key;
		    if (key instanceof weblogic.management.WebLogicMBean) {
			key = ((weblogic.management.WebLogicMBean)key).getName();
			value = ((weblogic.management.WebLogicMBean)value).getObjectName();
		    }
		    result.put(key, value);
		}
		return result;
	}

	private HashMap collection2Map(Collection c, Map mapForReverse) {
		HashMap result = new HashMap();
		for(Iterator it=c.iterator(); it.hasNext(); ) {
		    Object key = it.next();
		    Object value = key;
		    if (key instanceof weblogic.management.WebLogicMBean) {
			key = ((weblogic.management.WebLogicMBean)key).getName();
			value = ((weblogic.management.WebLogicMBean)value).getObjectName();
		    } else {
			Object keyForReverse = getName(mapForReverse, value);
			if (keyForReverse != null) key = keyForReverse;
		    }
		    result.put(key, value);
		}
		return result;
	}


    /**
     * Lets the container go on evaluating the rest of the page.
     */
    public int doEndTag() throws JspException {
	return Tag.EVAL_PAGE;
    } 

    /**
     * The image path must be settled before printing because every button src uses it. Pruning
     * must come before printIt so the available list omits chosen values. The tag body is skipped.
     */
    public int doStartTag() throws JspException {
	if (mImagesPath == null) {
		// For example, a context path of "/console" gives "/console/images/chooser_orange".
		mImagesPath =  getPageHelper().getRequest().getContextPath() + DEFAULT_IMAGESPATH;
	}

	removeChosenFromAvailable();

	printIt();
	return Tag.SKIP_BODY;
    } 

    private String getImageUrl(String imageName) throws JspException {
	return mImagesPath + "/" + imageName;
    }

    /**
     * Reverse lookup by linear scan; returns the first key whose value equals the given one, or
     * null when none does. printSelect calls it once per chosen option.
     */
    private static Object getName(Map map, Object value) {
	for(Iterator it = map.keySet().iterator(); it.hasNext(); ) {
	    Object key = it.next();
	    if (map.get(key).equals(value)) return key;
	}
	return null;
    }


    /**
     * The right arrow moves options from available to chosen and the left arrow moves them back.
     * Their names, such as "movefrom_available_" plus mName, are what selectionChanged enables.
     */
    private void printButtons() throws JspException {
	printOneButton(ARROW_RIGHT_DISABLED, AVAILABLE, CHOSEN, "movefrom_"+AVAILABLE);
	print("<br><br>");
	printOneButton(ARROW_LEFT_DISABLED, CHOSEN, AVAILABLE, "movefrom_"+CHOSEN);
    }


    /**
     * Emits a JavaScript expression such as document.forms["f"].elements["chosen_x"], so mForm
     * must name the form that encloses this tag.
     */
    private void printFormElementReference(String elementName) throws JspException {
	print("document.forms[\"");
	print(mForm);
	print("\"].elements[\"");
	print(elementName);
	print("\"]");
    }


    private void printImageUrl(String imageName) throws JspException {
	print(mImagesPath);
	print("/");
	print(imageName);
    }


    /**
     * Builds a table with a label row, a row holding the selects and buttons, and an optional
     * spacer row. It has three columns, or four when ordered.
     */
    private void printIt() throws JspException {
	BrowserInfo bInfo = getPageHelper().getBrowserInfo();

	// The functions are printed only when isFirst() returns true; later choosers on the same page
	// call that one copy.
	if (isFirst())
	    printJavascriptFunctions();

	print("<table ");

	// A width is written only when the browser can stretch dropdowns. It falls back to 100% when
	// no width was set.
	if (bInfo.isDropdownStretchable()) {
	    if (mWidth == null)
		print("width='100%' ");
	    else
		print("width='" + mWidth +"' ");
	}
	// Fancy borders space the cells with cellspacing; otherwise padding inside the cells does
	// that.
	if (bInfo.isTableBorderFancy())
	    print("border='1' cellpadding='0' cellspacing='8' bgcolor='");
	else
	    print("border='0' cellpadding='8' cellspacing='0' bgcolor='");
	print(mColor);
	print("'>");

	// Labels
	print("<tr><td");
	if (bInfo.isTableBorderFancy()) {
	    print(" bgcolor='"); print(mLabelColor); print("'");
	}
	print("><span class='dialog-label'>");
	if (mIcon != null) {
	    print("<img src='");
	    print(mIcon);
	    print("'>");
	}
	print("&nbsp;");
	print(mAvailableLabel);
	print("</span></td>");
	print("<td bordercolor='"); print(mColor); print("'>");
	// Puts a non-breaking space in the empty gap cell only when both browser flags are set.
	if (bInfo.isEmptyCellBlank() && bInfo.isCellSpacingBlank())
	    print("&nbsp;");
	print("</td>");
	print("<td");
	if (bInfo.isTableBorderFancy()) {
	    print(" bgcolor='"); print(mLabelColor); print("'");
	}
	print("><span class='dialog-label'>");
	if (mIcon != null) {
	    print("<img src='");
	    print(mIcon);
	    print("'>");
	}
	print("&nbsp;");
	print(mChosenLabel);
	print("</span></td>");
	// The extra empty header cell keeps the label row aligned with the order-button column below
	// it.
	if (mOrdered) {
	    print("<td>");
	    if (bInfo.isEmptyCellBlank() && bInfo.isCellSpacingBlank())
		print("&nbsp;");
	    print("</td>");
	}
	print("</tr>");

	// Selects and buttons
	print("<tr><td align='center'>");
	// The available list comes from the pruned map, with keys as labels. The chosen list comes
	// from the collection, with labels looked up in mAllAvailable.
	printSelect(AVAILABLE, CHOSEN, mListAvailable);
	print("</td><td align='center' valign='middle'  bordercolor='");
	print(mColor); print("'>");
	printButtons();
	print("</td>");
	print("<td align='center'>");
	printSelect(CHOSEN, AVAILABLE, mChosen);
	
	// The hidden field named exactly mName carries the submitted result. The selects would only
	// submit their selected options. Each chosen value is HTML-escaped and followed by a newline:
	// values a and b give "a\nb\n". After every move or shift, updateHiddenChooserField rebuilds
	// it in the same format.
	print("<input type='hidden' name='"); print(mName);
	print("' value='");
	if (mChosen != null) {
	    for(Iterator it=mChosen.iterator(); it.hasNext(); ) {
		print(getPageHelper().escapeForHtml(it.next().toString()));
		print("\n");
	    }
	}
	print("'>");
	
	print("</td>");

	// Order buttons
	if (mOrdered) {
	    print("<td  width='1' align='center' valign='middle' bordercolor='");
	    print(mColor); print("'>");
	    printOrderButtons();
	    print("</td>");
	}
	print("</tr>");

	// Bottom Spacer
	if ((mWidth == null) && (mSpacer != null) && bInfo.isDropdownStretchable()) {
	    print("<tr><td bordercolor='"); print(mColor);
	    int span = 3;
	    if (mOrdered) span = 4;
	    print("' colspan='"+span+"'>");
	    print(mSpacer);
	    print("</td></tr>");
	}
	print("</table>");
    } 


    private void printJavascriptFunctions() throws JspException {
	// shiftSelected first places each selected option at its index + howFar, searching back toward
	// its old position for a free slot, walking the selected options from the end they move
	// toward so that they keep their order, then fills the remaining slots with unselected options
	// from the start. For example, with [a,b,c], b selected and howFar -1, b takes slot 0, c slot
	// 2 and a slot 1, giving [b,a,c]. A selected option already at an end stays there because the
	// start index is clamped. In moveSelected, i-- is needed because removing an option shifts the
	// ones after it down. Moved options are placed ahead of the target's existing options, which
	// are deselected.
	print("\n\n<script>\n\n"+
"function cloneOption(option) {\n"+
"  var out = new Option(option.text,option.value);\n"+
"  out.selected = option.selected;\n"+
"  out.defaultSelected = option.defaultSelected;\n"+
"  return out;\n"+
"}"+
"function shiftSelected(chosen,howFar) {\n"+
"  var opts = chosen.options;\n"+
"  var newopts = new Array(opts.length);\n"+
"  var start; var end; var incr;\n"+
"  if (howFar > 0) {\n"+
"    start = 0; end = newopts.length; incr = 1; \n"+
"  } else {\n"+
"    start = newopts.length - 1; end = -1; incr = -1; \n"+
"  }\n"+
"  for(var sel=end-incr; sel != start-incr; sel-=incr) {\n"+
"    if (opts[sel].selected) {\n"+
"      setAtFirstAvailable(newopts,cloneOption(opts[sel]),sel+howFar,-incr);\n"+
"    }\n"+
"  }\n"+
"  for(var uns=start; uns != end; uns+=incr) {\n"+
"    if (!opts[uns].selected) {\n"+
"      setAtFirstAvailable(newopts,cloneOption(opts[uns]),start,incr);\n"+
"    }\n"+
"  }\n"+
"   opts.length = 0;"+
"   for(i=0; i<newopts.length; i++) {\n"+
"    opts[opts.length] = newopts[i]; \n"+
"  }\n"+
"}\n"+
"function setAtFirstAvailable(array,obj,startIndex,incr) {\n"+
"  if (startIndex < 0) startIndex = 0;\n"+
"  if (startIndex >= array.length) startIndex = array.length -1;\n"+
"  for(var xxx=startIndex; xxx>= 0 && xxx<array.length; xxx += incr) {\n"+
"    if (array[xxx] == null) {\n"+
"      array[xxx] = obj; \n"+
"      return; \n"+
"    }\n"+
"  }\n"+
"}\n"+
"function moveSelected(from,to) {\n"+
"  newTo = new Array();\n"+
"  for(i=0; i<from.options.length; i++) {\n"+
"    if (from.options[i].selected) {\n"+
"      newTo[newTo.length] = cloneOption(from.options[i]);\n"+
"      from.options[i] = null;\n"+
"      i--;\n"+
"    }\n"+
"  }\n"+
"  for(i=0; i<to.options.length; i++) {\n"+
"    newTo[newTo.length] = cloneOption(to.options[i]);\n"+
"    newTo[newTo.length-1].selected = false;\n"+
"  }\n"+
"  to.options.length = 0;\n"+
"  for(i=0; i<newTo.length; i++) {\n"+
"    to.options[to.options.length] = newTo[i];\n"+
"  }\n"+
"  selectionChanged(to,from);\n"+
"}\n\n");

// updateHiddenChooserField rewrites the hidden value from all options of the chosen list, in their
// current order, each ending in a newline, so a reordering is reflected in what is submitted.
print("\nfunction updateHiddenChooserField(chosen,hidden) {\n  hidden.value='';\n");
print("  var opts = chosen.options;\n  for(var i=0; i<opts.length; i++) {\n");
print("    hidden.value = hidden.value + opts[i].value+'\\n';\n  }\n}\n\n");

	// selectionChanged clears the other list's selection so that only one list is selected at a
	// time. It then toggles the move and shift buttons by name. Images that were never printed,
	// such as shift buttons for the available list or for an unordered chooser, are skipped by the
	// null check in enableButton. enableButton works by rewriting the src suffix:
	// arrowUp_disabled.gif becomes arrowUp.gif, and arrowUp_clicked.gif becomes
	// arrowUp_disabled.gif. pushButton ignores disabled images and swaps ".gif" and "_clicked.gif"
	// to show a press.
	print("\n"+
"function selectionChanged(selectedElement,unselectedElement) {\n"+
"  for(i=0; i<unselectedElement.options.length; i++) {\n"+
"    unselectedElement.options[i].selected=false;\n"+
"  }\n"+
"  form = selectedElement.form; \n"+
"  enableButton(\"movefrom_\"+selectedElement.name,\n"+
"               (selectedElement.selectedIndex != -1));\n"+
"  enableButton(\"movefrom_\"+unselectedElement.name,\n"+
"               (unselectedElement.selectedIndex != -1));\n"+
"  enableButton(\"shiftdown_\"+selectedElement.name,\n"+
"               (selectedElement.selectedIndex != -1));\n"+
"  enableButton(\"shiftup_\"+selectedElement.name,\n"+
"               (selectedElement.selectedIndex != -1));\n"+
"  enableButton(\"shiftdown_\"+unselectedElement.name,\n"+
"               (unselectedElement.selectedIndex != -1));\n"+
"  enableButton(\"shiftup_\"+unselectedElement.name,\n"+
"               (unselectedElement.selectedIndex != -1));\n"+
"}\n"+

"function enableButton(buttonName,enable) {\n"+
"  var img = document.images[buttonName]; \n"+
"  if (img == null) return; \n"+
"  var src = img.src; \n"+
"  var und = src.lastIndexOf(\"_disabled.gif\"); \n"+
"  if (und != -1) { \n"+
"    if (enable) img.src = src.substring(0,und)+\".gif\"; \n"+
"  } else { \n"+
"    if (!enable) {\n"+
"      var gif = src.lastIndexOf(\"_clicked.gif\"); \n"+
"      if (gif == -1) gif = src.lastIndexOf(\".gif\"); \n"+
"      img.src = src.substring(0,gif)+\"_disabled.gif\";\n"+
"    }\n"+
"  }\n"+
"}\n"+
"function pushButton(buttonName,push) {\n"+
"  var img = document.images[buttonName]; \n"+
"  if (img == null) return; \n"+
"  var src = img.src; \n"+
"  var und = src.lastIndexOf(\"_disabled.gif\"); \n"+
"  if (und != -1) return false; \n"+
"  und = src.lastIndexOf(\"_clicked.gif\"); \n"+
"  if (und == -1) { \n"+
"    var gif = src.lastIndexOf(\".gif\");\n"+
"    if (push) img.src = src.substring(0,gif)+\"_clicked.gif\"; \n"+
"  } else { \n"+
"      if (!push) img.src = src.substring(0,und)+\".gif\"; \n"+
"  }\n"+
"}\n"+
"\n\n</script>\n\n"
		);
    }


    /**
     * Emits the click script: moveSelected between the two selects, then updateHiddenChooserField
     * for the chosen select and the hidden field, then mOnchange.
     */
    private void printMoveFunction(String img,
				   String from, 
				   String to,
				   String buttonPrefix)
    throws JspException {
	print("moveSelected(");
	printFormElementReference(from+mName);
	print(",");
	printFormElementReference(to+mName);
	print(")");
	print("; updateHiddenChooserField(");
	printFormElementReference(CHOSEN+mName);
	print(",");
	printFormElementReference(String.valueOf(mName));
	print("); ");
	print(mOnchange);
    }


    /**
     * The add tooltip is used when moving from available and the remove tooltip otherwise.
     * Browsers without image onclick get the script inside a javascript: link instead. A
     * JspException is thrown when the browser supports neither.
     */
    private void printOneButton(String img, 
				String from, 
				String to, 
				String buttonPrefix)
    throws JspException {
	String msg = null;
	if (from.equals(AVAILABLE)) msg = mAddTooltip;
	else msg = mRemoveTooltip;

	BrowserInfo bInfo = getPageHelper().getBrowserInfo();
	boolean supportsImgOnclick = bInfo.isImgOnclickSupported();
	if (!supportsImgOnclick && !bInfo.isJavascriptHrefSupported())
	    throw new JspException("Browser not supported");

	if (!supportsImgOnclick) {
	    print("<a href='javascript:");
	    printMoveFunction(img,from,to,buttonPrefix);
	    if (msg != null) {print("' title='"); print(msg);}
	    print("'>");
	}
	// The name must equal what selectionChanged builds. With mName "targets", the first button is
	// "movefrom_available_targets".
	String name = buttonPrefix+mName;

	print("<img border='0' src='");
	printImageUrl(img);
	print("'");
	if (msg != null) {print("alt='"); print(msg); print("'");}
	print(" onmousedown='pushButton(\"");
	print(name);
	print("\",true);' ");
	print(" onmouseup='pushButton(\"");
	print(name);
	print("\",false);' ");
	print(" onmouseout='pushButton(\"");
	print(name);
	print("\",false);' ");
	if (supportsImgOnclick) {
	    print(" onclick='");
	    printMoveFunction(img,from,to,buttonPrefix);
	    print("'");
	}
	print(" name='");
	print(name);
	print("' />");
	if (!supportsImgOnclick)
	    print("</a>");
    }


    /**
     * Prints an order button the same way as printOneButton, but it runs shiftSelected with
     * howFar, where -1 moves the selection up one slot and 1 moves it down.
     */
    private void printOneOrderButton(String img, String buttonPrefix, int howFar)
    throws JspException {
	String msg = null;
	// a negative distance moves the selection up
	if (howFar < 0) msg = mUpTooltip;
	else msg = mDownTooltip;

	BrowserInfo bInfo = getPageHelper().getBrowserInfo();
	boolean supportsImgOnclick = bInfo.isImgOnclickSupported();
	if (!supportsImgOnclick && !bInfo.isJavascriptHrefSupported())
	    throw new JspException("Browser not supported");

	if (!supportsImgOnclick) {
	    print("<a href='javascript:");
	    printShiftFunction(img, buttonPrefix, howFar);
	    if (msg != null) {print("' title='"); print(msg);}
	    print("'>");
	}
	String name = buttonPrefix+mName;

	print("<img border='0' src='");
	printImageUrl(img);
	if (msg != null) {print("' alt='"); print(msg);}
	print("' ");
	print("name='");
	print(name);
	print("'");
	print(" onmousedown='pushButton(\"");
	print(name);
	print("\",true);' ");
	print(" onmouseup='pushButton(\"");
	print(name);
	print("\",false);' ");
	print(" onmouseout='pushButton(\"");
	print(name);
	print("\",false);' ");
	if (supportsImgOnclick) {
	    print(" onclick='");
	    printShiftFunction(img, buttonPrefix, howFar);
	    print("'");
	}
	print(" />");
	if (!supportsImgOnclick)
	    print("</a>");
    }


    /**
     * Printed only when mOrdered is set, and only for the chosen list, giving the names
     * shiftup_chosen_ and shiftdown_chosen_ plus mName.
     */
    private void printOrderButtons() throws JspException {
	printOneOrderButton(ARROW_UP_DISABLED, "shiftup_"+CHOSEN, -1);
	print("<br><br>");
	printOneOrderButton(ARROW_DOWN_DISABLED, "shiftdown_"+CHOSEN, 1);
    }


    /**
     * Each option's value is the element's string form. Its label is the key in mAllAvailable
     * whose value equals the element, or the element itself when no key matches. For example, an
     * object name mapped under "web1" is shown as "web1".
     */
    private void printSelect(String listPrefix, 
			     String otherPrefix, 
			     Collection c) 
    throws JspException {
	print("<select name='");
	print(listPrefix);

	print(mName);
	print("' onchange='selectionChanged(");
	printFormElementReference(listPrefix+mName);
	print(",");
	printFormElementReference(otherPrefix+mName);
	print("); ");
	print("' size='");
	print(String.valueOf(mRows));
	print("' ");
	print(" style='width:100%;' width='100%'");
	print(" multiple='true' > ");

	if (c != null)
	for(Iterator it=c.iterator(); it.hasNext();) {
	    Object option = it.next();
	    Object name = getName(mAllAvailable,option);
	    if (name == null) name = option;

	    print("<option value='");
	    print(getPageHelper().escapeForHtml(option.toString()));
	    print("'>");
	    print(getPageHelper().escapeForHtml(name.toString()));
	    print("</option>");
	}
	print("</select>");
    }


    /**
     * Option labels are the map keys and option values are the mapped values, printed in the map's
     * iteration order. A map built from a collection is therefore sorted by label.
     */
    private void printSelect(String listPrefix, 
                             String otherPrefix, 
                             java.util.Map aMap) 
    throws JspException {
	print("<select name='");
	print(listPrefix);

	print(mName);
	print("' onchange='selectionChanged(");
	printFormElementReference(listPrefix+mName);
	print(",");
	printFormElementReference(otherPrefix+mName);
	print("); ");
	print("' size='");
	print(String.valueOf(mRows));
	print("' ");
	print(" style='width:100%;' width='100%'");
	print(" multiple='true' > ");

	if (aMap != null)
	for(Iterator it=aMap.keySet().iterator(); it.hasNext();) {
	    Object name = it.next();
	    Object option = aMap.get(name);

	    print("<option value='");
	    print(getPageHelper().escapeForHtml(option.toString()));
	    print("'>");
	    print(getPageHelper().escapeForHtml(name.toString()));
	    print("</option>");
	}
	print("</select>");
    }


    /**
     * howFar is written into the script as a number, giving for example shiftSelected(...,-1). The
     * hidden field is refreshed afterwards so the new order is submitted.
     */
    private void printShiftFunction(String img, String buttonPrefix, int howFar)
    throws JspException {
	print("shiftSelected(");
	printFormElementReference(CHOSEN+mName);
	print(","+howFar+")");
	print("; updateHiddenChooserField(");
	printFormElementReference(CHOSEN+mName);
	print(",");
	printFormElementReference(String.valueOf(mName));
	print(");");
	print(mOnchange);
    }


    /**
     * Only mListAvailable is pruned, so mAllAvailable can still supply labels for chosen options.
     * When mChosen is set, an available map must have been set first, because mListAvailable is
     * read here.
     */
    private void removeChosenFromAvailable() {
	if (mChosen == null) return;
	for(Iterator it=mChosen.iterator(); it.hasNext(); ) {
	    Object item = it.next();
	    if (mListAvailable.containsValue(item)) {
		removeValue(mListAvailable, item);
	    }
	}
    }


    /**
     * Keys are collected first and removed afterwards, so the key set is not changed while it is
     * being iterated. Every key mapped to the value is removed, not just the first.
     */
    private static void removeValue(Map map, Object value) {
	Collection removeKeys = new java.util.ArrayList();
	for(Iterator it = map.keySet().iterator(); it.hasNext(); ) {
	    Object key = it.next();
	    if (map.get(key).equals(value)) removeKeys.add(key);
	}
	for(Iterator it = removeKeys.iterator(); it.hasNext(); ) {
	    map.remove(it.next());
	}
    }


    public void setAddTooltip(String tooltip) {
	mAddTooltip = tooltip;
    }

    /**
     * A collection goes through collection2Map, which returns a TreeMap, so this selects the
     * TreeMap overload and the labels come out sorted.
     */
    public void setAvailable(Collection available) {
	setAvailable(collection2Map(available));
    }

    /**
     * The clone is a shallow copy, so pruning mListAvailable leaves the caller's map and
     * mAllAvailable intact.
     */
    public void setAvailable(HashMap all) {
	mAllAvailable = all;
	mListAvailable = (java.util.Map)all.clone();
    }

    public void setAvailable(TreeMap all) {
	mAllAvailable = all;
	mListAvailable = (java.util.Map)all.clone();
    }

    /**
     * Relies on OrderedMap's clone returning a Map that pruning can change without touching
     * mAllAvailable.
     */
    public void setAvailable(OrderedMap all) {
	mAllAvailable = all;
	mListAvailable = (java.util.Map)all.clone();
    }

    /**
     * The array is wrapped as a list and handled like any collection.
     */
    public void setAvailable(Object[] available) {
	java.util.List list = java.util.Arrays.asList(available);
	this.setAvailable(list);
    }

    public void setAvailablelabel(String label) {
	mAvailableLabel = label;
    }


    /**
     * MBeans are replaced by their object names so they equal the values collection2Map stores for
     * available MBeans. A null collection clears the chosen values.
     */
    public void setChosen(Collection chosen) {
    	if (chosen == null) {
    		mChosen = null;
    		return;
    	}
	mChosen = new java.util.ArrayList();
	for(Iterator it = chosen.iterator(); it.hasNext(); ) {
	    Object element  = it.next();
	    if (element instanceof weblogic.management.WebLogicMBean)
		element = ((weblogic.management.WebLogicMBean)element).getObjectName();
	    mChosen.add(element);
	}
    }

    /**
     * Values become strings, so {3,7} gives "3" and "7"; these match available values only if
     * those are strings too.
     */
    public void setChosen(int[] chosen) {
	if(chosen!=null) {
	    mChosen = new java.util.ArrayList(); 
	    for(int k=0; k<chosen.length; k++) mChosen.add(String.valueOf(chosen[k]));
	} else {
	    mChosen = null;
	}
    }

    /**
     * The array is wrapped as a list and handled by the collection overload; null clears the
     * chosen values.
     */
    public void setChosen(Object[] chosen) {
	if(chosen!=null) {
	    java.util.List list = java.util.Arrays.asList(chosen);
	    setChosen(list);
	} else {
	    mChosen = null;
	}
    }

    public void setChosenlabel(String label) {
	mChosenLabel = label;
    }

    public void setColor(String color) {
	mColor = color;
    }


    public void setDownTooltip(String tooltip) {
	mDownTooltip = tooltip;
    }

    public void setForm(String form) {
	this.mForm = form;
    }

    public void setIcon(String icon) {
	mIcon = icon;
    }

    public void setImagespath(String path) {
	mImagesPath = path;
    }

    public void setLabelcolor(String color) {
	mLabelColor = color;
    }

    public void setName(String name) {
	this.mName = name;
    }

    public void setOnchange(String onChange) {
	mOnchange = onChange;
    }

    public void setOrdered(boolean ordered) {
	mOrdered= ordered;
    }

    public void setRemoveTooltip(String tooltip) {
	mRemoveTooltip = tooltip;
    }

    public void setRows(int rows) {
	mRows = rows;
    }

    public void setSpacer(String spacer) {
	mSpacer = spacer;
    }

    public void setUpTooltip(String tooltip) {
	mUpTooltip = tooltip;
    }

    public void setWidth(String width) {
	mWidth = width;
    }

}
