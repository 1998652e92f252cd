/*
 * Renders a two-level tabbed dialog as nested HTML tables from a JSP tag: a row of master tabs, an
 * optional row of sub-tabs for the selected master, and a framed content area that holds the tag
 * body. doStartTag first resolves the selected name into mRequestedTab and mRequestedSub, then
 * printStart writes everything above the body and leaves the body cell and its inner table open.
 * doEndTag's printEnd closes those and draws the lower frame, so the two halves must stay in step.
 * printTab draws each tab, and each unselected tab gets a script, built by getTabClickHandler,
 * that reloads the page with the tab parameter replaced. All output goes through the inherited
 * print, and images are addressed under mImagesPath.
 */
package weblogic.management.console.tags;

import javax.servlet.jsp.JspException;

import weblogic.management.console.catalog.Catalog;

/**
 * Attributes arrive through the setters below before doStartTag runs; the tab array must be set
 * and non-empty, with no empty row, or rendering fails with a runtime exception.
 */
public class TabbedDialogTag
        extends BaseTag {



    // CONSTANTS
    // =========================================================================


    private static final String RIDICULOUS_WIDTH = "";
    private static final String RIDICULOUS_WIDTH2 = "width='2000'";
    private static final String RIDICULOUS_HEIGHT = "";

    private static final String AVAILABLE = "available_";
    private static final String CHOSEN = "chosen_";

    private static final String HIDDEN = "";

    private static final String ALREADY_DONE = "TabsTagProcessedOK";

    /**
     * Width in pixels of the spacer cell that printTab adds after every tab, at both levels.
     */
    private static final int SPACE_BETWEEN_TABS = 4;
    /**
     * Margin in pixels between the content area's tab-colored edge and the body, used for the left
     * cell in printStart and the right cell in printEnd.
     */
    private static final int SUBMARGIN = 4;

    /**
     * Transparent image that printSpacer stretches to force a cell to an exact pixel size.
     */
    private static final String SPACER = "transparent.gif";

    /**
     * Side images for master tabs; the selected pair differs from the unselected pair so the
     * chosen tab stands out. Each image name is appended to mImagesPath after a slash.
     */
    private static final String TAB_SIDE_LEFT_SELECTED = "tabLeftSelected.gif";
    private static final String TAB_SIDE_RIGHT_SELECTED = "tabRightSelected.gif";
    private static final String TAB_SIDE_LEFT = "tabLeft.gif";
    private static final String TAB_SIDE_RIGHT = "tabRight.gif";

    /**
     * Side images for sub-tabs, chosen by selection in the same way as the master ones.
     */
    private static final String SUB_SIDE_LEFT_SELECTED = "subLeftSelected.gif";
    private static final String SUB_SIDE_RIGHT_SELECTED = "subRightSelected.gif";
    private static final String SUB_SIDE_LEFT = "subLeft.gif";
    private static final String SUB_SIDE_RIGHT = "subRight.gif";

    /**
     * Corner images of the content area, drawn at its top by printStart and at its bottom by
     * printEnd.
     */
    private static final String SUB_UPPERLEFT = "subUpperLeft.gif";
    private static final String SUB_UPPERRIGHT = "subUpperRight.gif";
    private static final String SUB_LOWERLEFT = "subLowerLeft.gif";
    private static final String SUB_LOWERRIGHT = "subLowerRight.gif";

    /**
     * Corner images of the outer band in the master-tab color: the upper pair sits below the
     * master tab row and the lower pair at the very bottom.
     */
    private static final String TAB_UPPERLEFT = "tabUpperLeft.gif";
    private static final String TAB_UPPERRIGHT = "tabUpperRight.gif";
    private static final String TAB_LOWERLEFT = "tabLowerLeft.gif";
    private static final String TAB_LOWERRIGHT = "tabLowerRight.gif";

    /**
     * Tab names by master index i and column j: column 0 is the master tab's name and columns 1
     * and up are its sub-tab names. The selection is matched against these names, and tab links
     * pass them as the parameter value.
     */
    private String mTabNames[][] = null;
    /**
     * Optional display labels with exactly the same shape as mTabNames; used only when no catalog
     * is set.
     */
    private String mTabLabels[][] = null;

    /**
     * printTab sizes every side image, master or sub, with TAB_SIDE_WIDTH and TAB_SIDE_HEIGHT; the
     * per-image constants carry the same values.
     */
    private static final int TAB_SIDE_WIDTH = 18;
    private static final int TAB_SIDE_LEFT_SELECTED_WIDTH = 18;
    private static final int TAB_SIDE_RIGHT_SELECTED_WIDTH = 18;
    private static final int TAB_SIDE_LEFT_WIDTH = 18;
    private static final int TAB_SIDE_RIGHT_WIDTH = 18;
    private static final int SUB_SIDE_LEFT_SELECTED_WIDTH = 18;
    private static final int SUB_SIDE_RIGHT_SELECTED_WIDTH = 18;
    private static final int SUB_SIDE_LEFT_WIDTH = 18;
    private static final int SUB_SIDE_RIGHT_WIDTH = 18;

    private static final int TAB_SIDE_HEIGHT = 24;
    private static final int TAB_SIDE_LEFT_SELECTED_HEIGHT = 24;
    private static final int TAB_SIDE_RIGHT_SELECTED_HEIGHT = 24;
    private static final int TAB_SIDE_LEFT_HEIGHT = 24;
    private static final int TAB_SIDE_RIGHT_HEIGHT = 24;
    private static final int SUB_SIDE_LEFT_SELECTED_HEIGHT = 24;
    private static final int SUB_SIDE_RIGHT_SELECTED_HEIGHT = 24;
    private static final int SUB_SIDE_LEFT_HEIGHT = 24;
    private static final int SUB_SIDE_RIGHT_HEIGHT = 24;

    /**
     * CORNER_WIDTH and CORNER_HEIGHT size the tab-colored frame cells; the corner images get the
     * same 4-pixel size so frame and corners line up.
     */
    private static final int CORNER_WIDTH = 4;
    private static final int SUB_UPPERLEFT_WIDTH = 4;
    private static final int SUB_UPPERRIGHT_WIDTH = 4;
    private static final int SUB_LOWERLEFT_WIDTH = 4;
    private static final int SUB_LOWERRIGHT_WIDTH = 4;
    private static final int TAB_UPPERLEFT_WIDTH = 4;
    private static final int TAB_UPPERRIGHT_WIDTH = 4;
    private static final int TAB_LOWERLEFT_WIDTH = 4;
    private static final int TAB_LOWERRIGHT_WIDTH = 4;

    private static final int CORNER_HEIGHT = 4;
    private static final int SUB_UPPERLEFT_HEIGHT = 4;
    private static final int SUB_UPPERRIGHT_HEIGHT = 4;
    private static final int SUB_LOWERLEFT_HEIGHT = 4;
    private static final int SUB_LOWERRIGHT_HEIGHT = 4;
    private static final int TAB_UPPERLEFT_HEIGHT = 4;
    private static final int TAB_UPPERRIGHT_HEIGHT = 4;
    private static final int TAB_LOWERLEFT_HEIGHT = 4;
    private static final int TAB_LOWERRIGHT_HEIGHT = 4;


    // VARIABLES
    // =========================================================================



    /**
     * Location of all images.
     */
    private String mImagesPath = null;

    /**
     * Background color of main tab, both uppermost region of content area, and
     * the selected master tab.
     */
    private String mForeTabColor = "#FF1122";

    /**
     * Background color of unselected master tabs.
     */
    private String mBackTabColor = "#FF1122";

    /**
     * Background color of the content area and of the selected sub-tab.
     */
    private String mForeSubColor = "#FF1122";

    /**
     * Background color of unselected sub-tabs.
     */
    private String mBackSubColor = "#FF1122";

    private String mDialogWidth = "90%";

    /**
     * A query string to use in the tab links instead of the one of the HTTP
     * request.
     */
    private String mQueryString = null;

    /**
     * The name of the query parameter that the tab links use to select a
     * sub-tab.
     */
    private String mParamName = "tab";

    /**
     * The name of the currently selected sub-tab.
     */
    private String mSelectedTab = null;

    /**
     * A JavaScript condition that must be true before switching to another
     * tab.
     */
    private String mChangeCheck = null;

    /**
     * Master index resolved by figureWhichTabs; it stays -1 only while the search has found no
     * match.
     */
    private int mRequestedTab = -1;

    /**
     * Column within the chosen master row; 0 means the master itself, which remains only when that
     * master has no sub-tabs.
     */
    private int mRequestedSub = 0;

    /**
     * When set, labels are looked up here by tab name and take priority over mTabLabels.
     */
    private Catalog mCatalog = null;



    // PUBLIC METHODS
    // =========================================================================



    public int doEndTag()
            throws JspException {
        // Closes what printStart left open once the body has been written, then lets the rest of
        // the page run.
        printEnd();
        return EVAL_PAGE;
    }


    public int doStartTag()
            throws JspException {

        // Selection must be resolved first, because printStart and printTab read mRequestedTab and
        // mRequestedSub.
        figureWhichTabs();
        printStart();
        // The tag body is written straight into the cell that printStart left open.
        return EVAL_BODY_INCLUDE;
    }

    // PRIVATE METHODS
    // =========================================================================

    private void figureWhichTabs() {

        // Reset on every call so that a value from an earlier use of this instance never carries
        // over.
        mRequestedTab = -1;
        mRequestedSub = 0;

        // A blank or whitespace-only selection counts as no selection.
        if (mSelectedTab != null && mSelectedTab.trim().length() == 0) {
            mSelectedTab = null;
        }
        if (mSelectedTab != null) {
            // Row-major search over master and sub names alike; the loop guards stop at the first
            // match, so with duplicate names the earliest row and column win.
            for (int i = 0; i < mTabNames.length && mRequestedTab == -1; i++) {
                for (int j = 0; j < mTabNames[i].length && mRequestedTab == -1; j++) {
                    if (mSelectedTab.equals(mTabNames[i][j])) {
                        mRequestedTab = i;
                        mRequestedSub = j;
                    }
                }
            }
        }

        // No selection, or no match, falls back to the first master tab.
        if (mRequestedTab == -1) {
            mRequestedTab = 0;
        }
        // A match on a master name, or the fallback, moves on to that master's first sub-tab when
        // it has one. With tabs {{"a","b","c"},{"d"}}: "c" gives 0,2; "a" gives 0,1; "d" gives
        // 1,0; an unknown name gives 0,1.
        if (mRequestedSub == 0 && mTabNames[mRequestedTab].length > 1) {
            mRequestedSub = 1;
        }
    }

    private String getTabClickHandler(String tabValue)
            throws JspException {
        // Builds a script of the form if (CHECK){ window.location.replace("URI?QUERY"); }, leaving
        // out the if prefix when no check is set.
        StringBuffer buf = new StringBuffer();

        if (mChangeCheck != null) {
            buf.append("if (");
            buf.append(mChangeCheck);
            buf.append(")");
        }

        // The script string uses double quotes so it can sit inside the single-quoted HTML
        // attributes that printTab writes; escapeUrlForScript encodes both quote kinds in the URL
        // so neither can end the string or attribute early.
        buf.append("{ window.location.replace(\"");

        String uri = super.request.getRequestURI();
        buf.append(escapeUrlForScript(uri));

        String queryString = null;
        // A query string set on the tag replaces the request's own as the base for every tab link.
        if (mQueryString == null) {
            queryString = super.request.getQueryString();
        }
        else {
            queryString = mQueryString;
        }

        // add in the particular query param that causes the tab to be displayed
        queryString = getPageHelper().replaceQueryParam(queryString
                , mParamName
                , tabValue);

        // The ? is always written. For example, with URI /c/p.jsp and a helper result of
        // tab=b&x=1, the script holds /c/p.jsp?tab=b&amp;x=1, which the attribute decodes back to
        // an ampersand.
        buf.append("?");
        buf.append(escapeUrlForScript(queryString));

        buf.append("\"); }");

        return buf.toString();
    }

    /**
     * Percent-encodes the characters that could end the quoted script or
     * attribute the URL is written into, and writes an ampersand as the
     * attribute's entity, so that no entity in the URL is decoded into a quote.
     */
    private static String escapeUrlForScript(String url) {
        // Only quotes, angle brackets, backslashes and ampersands are encoded; every other
        // character is copied unchanged. For example, a'b"c&d becomes a%27b%22c&amp;d. Null is
        // passed through as null.
        if (url == null) {
            return null;
        }
        // The input length is only the starting capacity; each escape lengthens the output and the
        // buffer grows as needed.
        StringBuffer out = new StringBuffer(url.length());
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            switch (c) {
                case '\'':
                    out.append("%27");
                    break;
                case '"':
                    out.append("%22");
                    break;
                case '<':
                    out.append("%3C");
                    break;
                case '>':
                    out.append("%3E");
                    break;
                case '\\':
                    out.append("%5C");
                    break;
                case '&':
                    out.append("&amp;");
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }

    private void printEnd()
            throws JspException {

        print("\n\n\n\n");
        // These three close the inner table that printStart opened around the body; the cell
        // closed after them is the central body cell.
        print("</td>");
        print("</tr>");
        print("</table>");

        // start bottom part of right hand column
        print("</td>");
        // Right-hand margin and tab-colored edge cells mirror the left-hand ones that printStart
        // placed before the body, completing the central row.
        print("<td width='" + SUBMARGIN + "' height='" + CORNER_HEIGHT + "' bgcolor='");
        print(mForeSubColor);
        print("'>");
        printSpacer(SUBMARGIN, CORNER_HEIGHT);
        print("</td>");
        print("<td width='" + CORNER_WIDTH + "' height='" + CORNER_HEIGHT + "' bgcolor='");
        print(mForeTabColor);
        print("'>");
        printSpacer(CORNER_WIDTH, CORNER_HEIGHT);
        print("</td>");

        print("</tr>");
        print("</table>");
        // end bottom part of right hand column

        print("\n\n\n\n");
        // Bottom band of the content area, mirroring the top band in printStart, with the lower
        // corner images in place of the upper ones.
        print("<table cellspacing='0' cellpadding='0' border='0' bgcolor='");
        print(mForeSubColor);
        print("'>");
        print("<tr>");

        // start of left column
        print("<td  width='2000' align='left'>");
        print("<table cellspacing='0' cellpadding='0' border='0'>");
        print("<tr>");
        print("<td align='left' width='" + CORNER_WIDTH + "' height='" + CORNER_HEIGHT + "' bgcolor='");
        print(mForeTabColor);
        print("'>");
        printSpacer(CORNER_WIDTH, CORNER_HEIGHT);
        print("</td>");

        print("<td valign='top' align='left'>");
        printImageTag(SUB_LOWERLEFT, SUB_LOWERLEFT_WIDTH, SUB_LOWERLEFT_HEIGHT);
        print("</td>");
        print("</tr>");
        print("</table>");
        print("</td>");
        // end of left column

        // empty spacer column
        print("<td>");
        printSpacer(1, 1);
        print("</td>");

        // start of right column
        print("<td  align='right'>");
        print("<table cellspacing='0' cellpadding='0' border='0'>");
        print("<tr>");
        print("<td valign='top' align='right'>");
        printImageTag(SUB_LOWERRIGHT, SUB_LOWERRIGHT_WIDTH, SUB_LOWERRIGHT_HEIGHT);
        print("</td>");
        print("<td align='right' width='" + CORNER_WIDTH + "' height='" + CORNER_HEIGHT + "' bgcolor='");
        print(mForeTabColor);
        print("'>");
        printSpacer(CORNER_WIDTH, CORNER_HEIGHT);
        print("</td>");
        print("</tr>");
        print("</table>");
        print("</td>");
        // end of right column

        print("</tr>");
        print("</table>");

        // Last band, in the master-tab color, carrying the lower corner images of the outer frame.
        print("<table cellspacing='0' cellpadding='0' border='0'>");
        print("<tr>");
        print("<td  width='2000' valign='bottom' align='left' bgcolor='");
        print(mForeTabColor);
        print("'>");
        printImageTag(TAB_LOWERLEFT, TAB_LOWERLEFT_WIDTH, TAB_LOWERLEFT_HEIGHT);
        print("</td>");
        print("<td valign='bottom' align='right' bgcolor='");
        print(mForeTabColor);
        print("'>");
        printImageTag(TAB_LOWERRIGHT, TAB_LOWERRIGHT_WIDTH, TAB_LOWERRIGHT_HEIGHT);
        print("</td>");
        print("</tr>");
        print("</table>");

    }

    private void printImageTag(String imageName, int width, int height)
            throws JspException {
        // Passes HIDDEN as the extra attribute text.
        printImageTag(imageName, width, height, HIDDEN);
    }

    private void printImageTag(String imageName, int width, int height, String extra)
            throws JspException {
        print("<img src='");

        printImageUrl(imageName);

        // The trailing space separates the size attributes from any extra text printed next; a
        // null extra is skipped.
        print("' width='" + width + "' height='" + height + "' ");

        if (extra != null) {
            print(extra);
        }

        print(">");
    }

    private void printImageUrl(String imageName)
            throws JspException {
        // The images path is printed as given and joined to the name by a slash, so a path set
        // with a trailing slash yields a doubled slash.
        print(mImagesPath);
        print("/");
        print(imageName);
    }

    private void printSpacer(int width, int height)
            throws JspException {
        // Holds a table cell open at exact pixel dimensions by drawing the transparent image at
        // the given size.
        print("<img align='top' width='");
        print(String.valueOf(width));
        print("' height='");
        print(String.valueOf(height));
        print("' src='");
        printImageUrl(SPACER);
        print("'>");
    }

    private void printStart()
            throws JspException {
        boolean havingChildren = false;
        // The sub-tab row is drawn only when the chosen master has names beyond column 0.
        havingChildren = mTabNames[mRequestedTab].length > 1;

        print("\n\n\n\n");

        // Master tab row: a corner-width spacer, then one group of cells per master tab, with the
        // chosen tab in the foreground color and the selected side images.
        print("<table cellspacing='0' cellpadding='0' border='0'>");
        print("<tr>");
        print("<td align='left' width='" + CORNER_WIDTH + "'>");
        printSpacer(CORNER_WIDTH, CORNER_HEIGHT);
        print("</td>");
        for (int i = 0; i < mTabNames.length; i++) {
            String tabName = mTabNames[i][0];
            boolean selected = mRequestedTab == i;
            if (selected) {
                printTab(i, 0, TAB_SIDE_LEFT_SELECTED, TAB_SIDE_RIGHT_SELECTED, mForeTabColor, false, true);
            }
            else {
                printTab(i, 0, TAB_SIDE_LEFT, TAB_SIDE_RIGHT, mBackTabColor, false, false);
            }
        }
        print("</tr>");
        print("</table>");

        print("\n\n\n\n");

        // Band in the master-tab color joining the tab row to what lies below, with the upper
        // corner images of the outer frame.
        print("<table cellspacing='0' cellpadding='0' border='0' bgcolor='");
        print(mForeTabColor);
        print("'>");
        print("<tr>");
        print("<td valign='top' width='2000' align='left' height='" + CORNER_HEIGHT + "'>");
        printImageTag(TAB_UPPERLEFT, TAB_UPPERLEFT_WIDTH, TAB_UPPERLEFT_HEIGHT);
        print("</td>");
        print("<td valign='top' align='right' height='" + CORNER_HEIGHT + "'>");
        printImageTag(TAB_UPPERRIGHT, TAB_UPPERRIGHT_WIDTH, TAB_UPPERRIGHT_HEIGHT);
        print("</td>");
        print("</tr>");
        print("</table>");

        print("\n\n\n\n");

        // Sub-tab row on the master-tab color, indented by two corner-width spacers; the trailing
        // 100% cell takes the remaining width so the sub-tabs stay at the left.
        if (havingChildren) {
            print("<table cellspacing='0' cellpadding='0' border='0' bgcolor='");
            print(mForeTabColor);
            print("'>");
            print("<tr>");
            print("<td align='left' >");
            print("<table cellspacing='0' cellpadding='0' border='0'>");
            print("<tr>");

            print("<td align='left' width='" + CORNER_WIDTH + "' height='" + CORNER_HEIGHT + "'>");
            printSpacer(CORNER_WIDTH, CORNER_HEIGHT);
            print("</td>");

            print("<td align='left' width='" + CORNER_WIDTH + "' height='" + CORNER_HEIGHT + "'>");
            printSpacer(CORNER_WIDTH, CORNER_HEIGHT);
            print("</td>");

            // Starts at 1 because column 0 is the master's own name, already shown in the row
            // above.
            for (int i = 1; i < mTabNames[mRequestedTab].length; i++) {
                boolean selected = mRequestedSub == i;
                if (selected) {
                    printTab(mRequestedTab, i, SUB_SIDE_LEFT_SELECTED, SUB_SIDE_RIGHT_SELECTED, mForeSubColor, true, true);
                }
                else {
                    printTab(mRequestedTab, i, SUB_SIDE_LEFT, SUB_SIDE_RIGHT, mBackSubColor, true, false);
                }
            }
            print("</tr>");
            print("</table>");
            print("</td>");
            print("<td align='right' width='100%'>");
            printSpacer(1, 1);
            print("</td>");
            print("</tr>");
            print("</table>");

            print("\n\n\n\n");
        }

        // Top band of the content area in the sub color, edged on both sides by master-color
        // cells, with the upper sub corners just inside them.
        print("<table cellspacing='0' cellpadding='0' border='0' bgcolor='");
        print(mForeSubColor);
        print("'>");
        print("<tr>");

        // start of left column
        print("<td align='left'width='2000'>");
        print("<table cellspacing='0' cellpadding='0' border='0'>");
        print("<tr>");
        print("<td align='left' width='" + CORNER_WIDTH + "' height='" + CORNER_HEIGHT + "' bgcolor='");
        print(mForeTabColor);
        print("'>");
        printSpacer(CORNER_WIDTH, CORNER_HEIGHT);
        print("</td>");

        print("<td valign='top' align='left'>");
        printImageTag(SUB_UPPERLEFT, SUB_UPPERLEFT_WIDTH, SUB_UPPERLEFT_HEIGHT);
        print("</td>");
        print("</tr>");
        print("</table>");
        print("</td>");
        // end of left column

        // empty spacer column
        print("<td>");
        printSpacer(1, 1);
        print("</td>");

        // start of right column
        print("<td align='right' width='2000'>");
        print("<table cellspacing='0' cellpadding='0' border='0'>");
        print("<tr>");
        print("<td valign='top' align='right'>");
        printImageTag(SUB_UPPERRIGHT, SUB_UPPERRIGHT_WIDTH, SUB_UPPERRIGHT_HEIGHT);
        print("</td>");
        print("<td align='right' width='" + CORNER_WIDTH + "' height='" + CORNER_HEIGHT + "' bgcolor='");
        print(mForeTabColor);
        print("'>");
        printSpacer(CORNER_WIDTH, CORNER_HEIGHT);
        print("</td>");
        print("</tr>");
        print("</table>");
        print("</td>");
        // end of right column

        print("</tr>");
        print("</table>");

        print("\n\n\n\n");

        // start the central region that contains the body
        print("<table cellspacing='0' cellpadding='0' border='0'>");
        print("<tr>");
        // Left edge and margin cells come first, then a body cell holding an inner table whose
        // cell is left open for the tag body; printEnd must close the inner cell, row and table,
        // then the body cell, in that order, and add the matching right-hand cells.
        print("<td width='" + CORNER_WIDTH + "' height='" + CORNER_HEIGHT + "' bgcolor='");
        print(mForeTabColor);
        print("'>");
        printSpacer(CORNER_WIDTH, CORNER_HEIGHT);
        print("</td>");
        print("<td width='" + SUBMARGIN + "' height='" + SUBMARGIN + "' bgcolor='");
        print(mForeSubColor);
        print("'>");
        printSpacer(SUBMARGIN, SUBMARGIN);
        print("</td>");
        print("<td ");
        if (!getPageHelper().getBrowserInfo().isPartialToWideTables()) {
            print(HIDDEN);
        }
        print("valign='top' bgcolor='");
        print(mForeSubColor);
        print("'>");
        print("<table border='0' ");
        print("height='100%' cellpadding='0' cellspacing='0' border='0' bgcolor='");
        print(mForeSubColor);
        print("'>");
        print("<tr>");
        print("<td bgcolor='");
        print(mForeSubColor);
        print("'>");
    }

    private void printTab(int i, int j, String leftImage, String rightImage, String bgColor, boolean firstOfTwo, boolean selected)
            throws JspException {
        // js means the browser runs onclick on table cells; js2 means it accepts javascript:
        // links. Cell clicks are preferred and links are the fallback; a browser with neither gets
        // a RuntimeException rather than a JspException.
        boolean js = getPageHelper().getBrowserInfo().isTableCellClickSupported();
        boolean js2 = getPageHelper().getBrowserInfo().isJavascriptHrefSupported();
        if (!js && !js2) {
            throw new RuntimeException("Browser is not supported");
        }
        // With row {"a","b","c"}, master "a" links with value b and sub-tab "c" links with c; a
        // master without sub-tabs links with its own name.
        String tabName = mTabNames[i][j];
        String framePath;
        if (j == 0 && mTabNames[i].length > 1) {
            // a master tab links to its first sub-tab
            framePath = mTabNames[i][1];
        }
        else {
            framePath = tabName;
        }

        String tabClickHandler = getTabClickHandler(framePath);

        // Each tab is four cells: left side image, label, right side image, and a spacer before
        // the next tab.
        print("<td valign='top' align='right' nowrap >");

        // When cell clicks are supported, an unselected tab also gets the handler on both side
        // images, so clicking an edge works too; the selected tab gets none.
        String partialAttrs = "align='top'";
        if (js && !selected) {
            partialAttrs += "onclick='" + getTabClickHandler(framePath) + "'";
        }
        printImageTag(leftImage, TAB_SIDE_WIDTH, TAB_SIDE_HEIGHT, partialAttrs);
        print("</td>");

        // The label cell gets an onclick when cell clicks are supported, and otherwise an anchor
        // with a javascript: address around the label; the selected tab gets neither.
        print("<td nowrap bgcolor='");
        print(bgColor);
        if (js) {
            if (!selected) {
                print("' onclick='");
                print(tabClickHandler);
            }
        }
        else {
            if (!selected) {
                print("' >");
                print("<a href='javascript:");
                // A javascript: address is percent-decoded before it runs, so its percent signs
                // are encoded once more to keep the handler's escapes.
                print(tabClickHandler.replace("%", "%25"));
            }
        }
        // Closes whichever attribute is open: bgcolor on a selected tab, onclick in the cell-click
        // case, or the anchor's href in the link case.
        print("' >");

        // The class is tab for masters or subtab for sub-tabs, with -selected added for the chosen
        // tab.
        print("<span class='");
        print(firstOfTwo ? "subtab" : "tab");
        print(selected ? "-selected" : HIDDEN);
        print("'>");

        // Label source, in order of priority: catalog text for the tab name, then the label at the
        // same indices, then the name itself.
        if (mCatalog != null) {
            print(mCatalog.getText(tabName));
        }
        else if (mTabLabels != null) {
            print(mTabLabels[i][j]);
        }
        else {
            print(mTabNames[i][j]);
        }

        print("</span>");

        // Closes the anchor, which is opened only in the link case for an unselected tab.
        if (!js && !selected) {
            print("</a>");
        }
        print("</td>");

        print("<td valign='top' align='left'>");
        printImageTag(rightImage, TAB_SIDE_WIDTH, TAB_SIDE_HEIGHT, partialAttrs);
        print("</td>");

        print("<td nowrap width='1'>");
        printSpacer(SPACE_BETWEEN_TABS, 1);
        print("</td>");

    }

    /**
     * Each setter stores its attribute as given; doStartTag and the methods it calls read these
     * values, so they must be set before it runs.
     */
    public void setBackSubColor(String backSubColor) {
        mBackSubColor = backSubColor;
    }

    public void setBackTabColor(String backTabColor) {
        mBackTabColor = backTabColor;
    }

    public void setCatalog(Catalog catalog) {
        mCatalog = catalog;
    }

    public void setForeSubColor(String foreSubColor) {
        mForeSubColor = foreSubColor;
    }

    public void setForeTabColor(String foreTabColor) {
        mForeTabColor = foreTabColor;
    }

    public void setImagesPath(String imagesPath) {
        mImagesPath = imagesPath;
    }

    /**
     * Must match the shape of the array given to setTabs, because printTab indexes both with the
     * same i and j.
     */
    public void setLabels(String labels[][]) {
        mTabLabels = labels;
    }

    public void setParamName(String paramName) {
        mParamName = paramName;
    }

    public void setQueryString(String queryString) {
        mQueryString = queryString;
    }

    /**
     * Matched against every master and sub-tab name; a blank value counts as no selection.
     */
    public void setSelected(String selectedTab) {
        mSelectedTab = selectedTab;
    }

    /**
     * Inserted verbatim as the condition of an if in each click handler, so it must be a script
     * expression; the reload runs only when it is true.
     */
    public void setSwitchcheck(String changeCheck) {
        mChangeCheck = changeCheck;
    }

    /**
     * Row i holds the master name at column 0 followed by its sub-tab names; the array must be
     * non-empty and contain no empty row.
     */
    public void setTabs(String tabNames[][]) {
        mTabNames = tabNames;
    }

}
