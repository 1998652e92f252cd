/*
 * Classifies the requesting browser from its User-Agent header and answers rendering-quirk
 * questions for console pages. Every quirk method returns either the "MSIE" substring test or its
 * negation, so any agent that is not IE is treated as Netscape. isSupported separately matches a
 * few browser and platform substrings, and toString lists every flag for diagnostics.
 */
package weblogic.management.console;

import javax.servlet.http.HttpServletRequest;

public class BrowserInfo {
  private String mUserAgent;
  public BrowserInfo(HttpServletRequest request) {
    mUserAgent = request.getHeader("User-Agent");
    // A missing header becomes "(UNKNOWN)", which lacks "MSIE", so such requests count as Netscape
    // and unsupported, and later indexOf calls never see null.
    if(mUserAgent == null) { mUserAgent = "(UNKNOWN)"; }
  }
  public boolean isCellSpacingBlank() {
    return isNetscape();
  }
  public boolean isDocumentReloadedOnResize() {
    return this.isNetscape();
  }
  public boolean isDropdownStretchable() {
    return this.isIE();
  }
  public boolean isEmptyCellBlank() {
    return isNetscape();
  }
  private boolean isIE() {
    return (mUserAgent.indexOf("MSIE") != -1);
  }
  public boolean isImgOnclickSupported() {
    return this.isIE();
  }
  public boolean isJavascriptHrefSupported() {
    return isNetscape();
  }
  private boolean isNetscape() {
    // Plain negation: every agent without "MSIE", unknown ones included, is reported as Netscape.
    return !isIE();
  }
  public boolean isPartialToWideTables() {
    return isNetscape();
  }
  public boolean isSmallishFonts() {
    return isNetscape();
  }
  public boolean isSupported() {
    boolean supported;
    // These are substring checks, so "MSIE 5" also matches an agent containing "MSIE 5.5"; a
    // "Windows" token must appear as well.
    if(mUserAgent.indexOf("MSIE 5") != -1 && mUserAgent.indexOf("Windows") != -1) {
      supported = true;
    } else if(mUserAgent.indexOf("Mozilla/4.7") != -1 && mUserAgent.indexOf("(Win") != -1) {
      supported = true;
    } else if(mUserAgent.indexOf("Mozilla/4.7") != -1 && mUserAgent.indexOf("SunOS") != -1) {
      supported = true;
    } else {
      supported = false;
    }
    return supported;
  }
  public boolean isTableBorderFancy() {
    return this.isIE();
  }
  public boolean isTableCellClickSupported() {
    return this.isIE();
  }
  public String toString() {
    StringBuffer results = new StringBuffer();
    results.append("User-Agent:               "+mUserAgent);
    results.append("\nIE:                       "+isIE());
    results.append("\nNetscape:                 "+isNetscape());
    results.append("\nSupported:                "+isSupported());
    results.append("\nJavscriptHrefs:           "+isJavascriptHrefSupported());
    results.append("\nTableCellClick:           "+isTableCellClickSupported());
    results.append("\nDocumentReloadedOnResize: "+isDocumentReloadedOnResize());
    results.append("\nDropdownStretchable:      "+isDropdownStretchable());
    results.append("\nCellSpacingBlank:         "+isCellSpacingBlank());
    results.append("\nEmptyCellBlank:           "+isEmptyCellBlank());
    results.append("\nImgOnclickSupported:      "+isImgOnclickSupported());
    results.append("\nTableBorderFancy:         "+isTableBorderFancy());
    results.append("\nPartialToWideTables:      "+isPartialToWideTables());
    return results.toString();
  }
}
