/*
 * Per-request helper for the console's JSP pages. The constructor binds the page context, loads
 * the session preferences, picks a string catalog and locale, records the original request
 * attributes and sets the response charset, and the other members read from that state. Request
 * parameters are turned into strings, numbers, lists, object names and MBeans. MBean object names
 * are turned into console URLs, links, image tags and breadcrumb titles, which are printed by
 * recursing up the MBean parent chain. Alerts and messages build up in a buffer until printAlerts
 * writes and clears it, and debug output goes to an HTML comment, standard out, or both, as the
 * preferences read at construction decide.
 */
package weblogic.management.console;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.management.InstanceNotFoundException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import weblogic.html.EntityEscape;
import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.Acl;
import weblogic.management.configuration.ApplicationMBean;
import weblogic.management.configuration.ConfigurationException;
import weblogic.management.configuration.DeploymentMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.Group;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.WebAppComponentMBean;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.catalog.CatalogManager;
import weblogic.management.console.catalog.CatalogManagerFactory;
import weblogic.management.runtime.JTATransactionStatisticsRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.server.Server;
import weblogic.servlet.internal.ServletResponseImpl;
import weblogic.servlet.internal.dd.WebAppDescriptor;
import weblogic.servlet.jsp.JspWriterImpl;
import weblogic.utils.NestedRuntimeException;
import weblogic.utils.StringUtils;

public class PageHelper
{
  /**
   * CSS class given to the breadcrumb links that printTitle and the header title methods print.
   */
  public static final String       TITLE_LINK_CLASS = "title";

  private static final String      CATALOG_INDEX    = "/catalogs/index.xml";

  /**
   * Delimiter set handed to StringTokenizer, which treats each character (space, newline, tab,
   * carriage return) as a separate delimiter.
   */
  public static final String       WHITESPACE       = " \n\t\r";

  /**
   * HTML, stdout and combined debug switches, copied from the preferences in the constructor;
   * mDebug is true when either channel is on, and it gates benchmark and the multi-part debug
   * overloads.
   */
  protected boolean                mHtmlDebug;

  protected boolean                mStdoutDebug;

  protected boolean                mDebug;

  /**
   * Time of the previous benchmark call; the constructor resets it, so the first benchmark
   * measures time since construction.
   */
  private long                     mLastTime        = -1;

  /**
   * Static, so one catalog manager, built lazily by getCatalogManager, is shared by every helper
   * instance rather than rebuilt per request.
   */
  private static transient CatalogManager mCatalogManager  = null;

  /**
   * Built from the request on first use by getBrowserInfo.
   */
  private BrowserInfo              mBrowserInfo     = null;

  /**
   * Pending alert and message HTML; null means nothing is pending, and printAlerts sets it back to
   * null after writing it.
   */
  private StringBuffer             mAlertBuffer     = null;

  protected PageContext            mPageContext;

  /**
   * Read by getCatalogManager to locate the catalog files, so it is assigned before the
   * constructor's first catalog lookup.
   */
  protected ServletContext         mServletContext;

  /**
   * The preference manager.
   */
  protected Preferences            mPreferences = null;

  /**
   * The request.
   */
  protected HttpServletRequest     request;

  /**
   * The response.
   */
  protected HttpServletResponse    response;

  /**
   * The page writer.
   */
  protected JspWriter              out;

  /**
   * The string catalog.
   */
  protected Catalog                mCatalog;

  /**
   * The current locale.
   */
  protected Locale                 mLocale;

  /**
   * The domain.
   */
  protected DomainMBean            mDomain = null;

  /**
   * The current frame ID count.
   */
  private static long              mFrameIdCount = System.currentTimeMillis();

  /**
   * Lock to be used when updating the frame ID count.
   */
  private static Object            frameIdLock = new Object();

  /**
   * Cached URL..
   */
  private String                   mUrl = null;

  /**
   * The server runtime.
   */
  private ServerRuntimeMBean       mServerRuntime = null;

  /**
   * Steps run in a fixed order: request must be set before getPreferences, because
   * SessionPreferences is built from it; the debug flags and out must be set before the catalog
   * search, because debug writes to out when HTML debugging is on; and a catalog must be chosen
   * before the charset step, which reads it.
   */
  public PageHelper(PageContext aPageContext)
  {
    mPageContext = aPageContext;
    request = (HttpServletRequest)mPageContext.getRequest();
    response = (HttpServletResponse)mPageContext.getResponse();
    mPreferences = getPreferences();

    mServletContext = mPageContext.getServletContext();

    // The preference is only changed when this parameter is present; its value switches the
    // setting on only when it equals "true" ignoring case, and any other value switches it off.
    String mParameter = getStringParam("jigglypuff");
    if (mParameter != null)
      mPreferences.setSecretsEnabled(mParameter.equalsIgnoreCase("true"));

    mHtmlDebug = mPreferences.isHtmlDebuggingEnabled();
    mStdoutDebug = mPreferences.isStdoutDebuggingEnabled();
    mDebug =  mHtmlDebug || mStdoutDebug;
    out = mPageContext.getOut();

    // Use the stored language preference if there is one, otherwise
    // try each locale in the user's locale list.
    try {
      // Catalog choice falls through in order: the language stored in the preferences; otherwise
      // each browser locale in the request's preference order, stopping at the first that has a
      // catalog; then the server's default locale; and last the catalog named English. An
      // IOException in one stage leaves mCatalog null, so the next stage is tried.
      String language = mPreferences.getLanguage();
        if (language == null) {
          Enumeration locs = request.getLocales();
          while (locs.hasMoreElements())
          {
            Locale loc = (Locale)locs.nextElement();
            debug("trying to find catalog for locale '" + loc +  "'");
            mCatalog = getCatalogManager().getCatalog(loc);
            if (mCatalog != null)
            {
              debug("found it: " + mCatalog.getName());
              mLocale = loc;
              break;
            }
            debug("No catalog for " + loc);
          }
        } else {
        debug("language specified in preferences is " + language + ", getting catalog");
        mCatalog = getCatalogManager().getCatalog(language);
        // When the catalog is chosen by language name, the locale comes from the catalog itself
        // rather than from the request.
        mLocale = mCatalog.getDefaultLocale();
      }
    }
    catch (IOException aException)
    {
      debug("Couldn't load catalog!", aException);
    }

    if (mCatalog == null) {
      // trying to find one based on server locale.
      debug("no catalog found for browser locale, trying to find one for server locale");
      try {
        // mLocale is set before the lookup, so if this stage and the English stage both fail it
        // still holds the server default.
        mLocale = Locale.getDefault();
        mCatalog = getCatalogManager().getCatalog(mLocale);
      } catch (IOException e) {
        debug(e);
      }
    }

    if (mCatalog == null) {
      // last resort, load english.
      debug("no catalog found, using english by default.");
      try {
        mCatalog = getCatalogManager().getCatalog("English");
        mLocale = mCatalog.getDefaultLocale();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    // Saves the request URI, context path, servlet path, method, query string and remote user as
    // request attributes, so code run later in the same request can still read the values this
    // helper saw when it was built.
    storeOriginalAttributes();

    // Set up the benchmark timer.
    mLastTime = System.currentTimeMillis();

    // With HTML debugging on, the requestInfo page is included inside an HTML comment, so its
    // output shows only in the page source; include failures are ignored.
    if (mHtmlDebug)
    {
      try
      {
        out.print("\n<!--\n\nRequest Info");
        mPageContext.include("/common/requestInfo.jsp");
        out.print("\n-->\n");
      }
      catch (IOException aException) { }
      catch (ServletException aException) { }
    }

    // Runs only when the catalog names a charset and the response has a context; it casts the
    // response and writer to the WebLogic implementation classes to set the writer's encoding and
    // the Content-Type header, e.g. a charset of UTF-8 yields text/html; charset=UTF-8.
    String mCharset = mCatalog.getCharset(); 
    if (!StringUtils.isEmptyString(mCharset) &&
        ((ServletResponseImpl)response).getContext() != null)
    {
      // Encoding taken from the catalog.
      try
      {
        ((JspWriterImpl)(Object)out).setEncoding(mCharset);
        String contentType = "text/html; charset=" + mCharset;
        response.setHeader("Content-Type", contentType);
        response.setContentType(contentType);
        debug("content type set to '" + contentType + "'");
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
        debug("Couldn't set charset", e);
      }
    }
  }

  /**
   * Alerts are buffered, not written: each call appends one span of class alert plus a line break,
   * and nothing reaches the page until printAlerts. The message is appended as given, without HTML
   * escaping.
   */
  public final void alert(String aMessage)
    throws IOException
  {
    getAlertBuffer();
    mAlertBuffer.append("<span class='alert'> ");
    mAlertBuffer.append(aMessage);
    mAlertBuffer.append("</span>");
    mAlertBuffer.append("<br>");
  }

  /**
   * The whole printed stack trace goes inside the visible alert span.
   */
  public final void alert(Throwable aException)
    throws IOException
  {
    getAlertBuffer();
    mAlertBuffer.append("<span class='alert'> ");
    StringWriter swriter = new StringWriter();
    aException.printStackTrace(new PrintWriter(swriter));
    mAlertBuffer.append(swriter);
    mAlertBuffer.append("</span>");
    mAlertBuffer.append("<br>");
  }

  /**
   * The visible span holds the message, plus ": " and the exception's detail message when that is
   * non-empty; the stack trace follows inside an HTML comment, so it is in the page source but not
   * rendered.
   */
  public final void alert(Throwable aException, String aMessage)
    throws IOException
  {
    getAlertBuffer();
    mAlertBuffer.append("<span class='alert'> ");
    mAlertBuffer.append(aMessage);
    String mDetailMessage = aException.getMessage();
    if (!StringUtils.isEmptyString(mDetailMessage))
    {
      mAlertBuffer.append(": ");
      mAlertBuffer.append(mDetailMessage);
    }
    mAlertBuffer.append("<br>&nbsp;");
    mAlertBuffer.append("</span>\n\n<!--");
    StringWriter swriter = new StringWriter();
    aException.printStackTrace(new PrintWriter(swriter));
    mAlertBuffer.append(swriter);
    mAlertBuffer.append("-->");
    mAlertBuffer.append("<br>");
  }

  /**
   * With endHtmlDebug, wraps each HTML debug entry in an HTML comment tagged [DEBUG].
   */
  private void beginHtmlDebug()
    throws IOException
  {
    out.print("<!-- [DEBUG]   ");
  }

  /**
   * Logs the milliseconds since the previous benchmark call or since construction, then moves the
   * mark, so consecutive calls time each step; e.g. calls at 1000 ms and 1250 ms log 250 ms. Does
   * nothing unless some debug output is on.
   */
  public final void benchmark(String aMessage)
  {
    if (mDebug)
    {
        long mNow = System.currentTimeMillis();
        debug("benchmark[" + (mNow - mLastTime) + " ms] " + aMessage);
        mLastTime = mNow;
    }
  }

  /**
   * Joins entries as key=value pairs separated by '&', URL-encoding both sides with the platform
   * default encoding; e.g. a map of "a b" to "x&y" gives a+b=x%26y. Pair order follows the map's
   * iteration order, keys and values must be Strings for the casts, and an empty map gives an
   * empty string.
   */
  public String buildQueryString(Map aQueryParams)
  {
    StringBuffer mQuery = new StringBuffer();
    Iterator keys = aQueryParams.entrySet().iterator();
    while (keys.hasNext())
    {
      Map.Entry e = (Map.Entry)keys.next();
      String key = (String)e.getKey();
      String value = (String)e.getValue();
      mQuery.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(value));
      if (keys.hasNext())
        mQuery.append("&");
    }
    return mQuery.toString();
  }

  /**
   * Sends every page to redirect_admin.jsp when this server is not the admin server; the servlet
   * path test keeps that page from redirecting to itself over and over.
   */
  public void checkAdminRedirect() throws IOException
  {
    if (!MBeans.isAdminServer() &&
        !request.getServletPath().endsWith("redirect_admin.jsp"))
    {
      response.sendRedirect(getUrl("/common/redirect_admin.jsp"));
    }
  }

  /**
   * Writes the message into a debug comment on the page, to standard out, or both, as the flags
   * say; IOExceptions from the page writer are swallowed, so debugging cannot fail the page.
   */
  public final void debug(String aMessage)
  {
    if (mHtmlDebug)
    {
      try
      {
        beginHtmlDebug();
        out.print(aMessage);
        endHtmlDebug();
      }
      catch (IOException aException)
      {
      }
    }
    if (mStdoutDebug)
      System.out.println(aMessage);
  }

  /**
   * Checks mDebug first; each single-argument call then tests its own channel again.
   */
  public final void debug(String aMessage, Throwable aException)
  {
    if (mDebug)
    {
      debug(aMessage);
      debug(aException);
    }
  }

  public final void debug(String aMessage, String[] aMessages)
  {
    if (mDebug)
    {
      debug(aMessage);
      for (int i = 0; i < aMessages.length; i++)
        debug(aMessages[i]);
    }
  }

  /**
   * The trace is written through a PrintWriter over the JSP writer, inside the same debug comment
   * as other HTML debug output.
   */
  public final void debug(Throwable aException)
  {
    if (mHtmlDebug)
    {
      try
      {
        beginHtmlDebug();
        aException.printStackTrace(new PrintWriter(out));
        endHtmlDebug();
      }
      catch (IOException aIgnore)
      {}
    }
    if (mStdoutDebug)
      aException.printStackTrace();
  }

  private void endHtmlDebug()
    throws IOException
  {
    out.print("-->\n");
  }

  public String escapeForHtml(String aText)
  {
    return EntityEscape.escapeString(aText);
  }

  /**
   * Creates the buffer on first use; alert and message call this for that side effect and then use
   * the field directly.
   */
  private StringBuffer getAlertBuffer()
  {
    if (mAlertBuffer == null)
      mAlertBuffer = new StringBuffer();
    return mAlertBuffer;
  }

  /**
   * Splits the parameter on commas via getListParam; null when the parameter is absent, and an
   * empty array when it holds only commas and blanks.
   */
  public String[] getArrayParam(String aName)
  {
    Collection collection = getListParam(aName);
    if (collection == null)
      return null;
    String[] entries = new String[collection.size()];
    collection.toArray(entries);
    return entries;
  }

  public String[] getArrayParam(String aName, String aSeparator)
  {
    Collection collection = getListParam(aName, aSeparator);
    if (collection == null)
      return null;
    String[] entries = new String[collection.size()];
    collection.toArray(entries);
    return entries;
  }

  /**
   * Get the commit time average.
   */
  public long getAverageCommitTime(JTATransactionStatisticsRuntimeMBean aMBean)
  {
    if (aMBean == null)
      return 0;

    // Average commit time in milliseconds: total active seconds times 1000, divided by the
    // committed count with integer division; e.g. 30 seconds over 4 commits gives 7500. A null
    // bean or zero commits gives 0 rather than a division by zero.
    long mCommitCount = aMBean.getTransactionCommittedTotalCount();
    return (mCommitCount != 0) ?
      ((aMBean.getSecondsActiveTotalCount() * 1000) / mCommitCount) : 0;
  }

  /**
   * Only a value equal to "true", ignoring case, gives true; an absent parameter or any other text
   * gives false.
   */
  public boolean getBooleanParam(String aName)
  {
    String s = getStringParam(aName);
    return (s == null) ? false : s.equalsIgnoreCase("true");
  }

  /**
   * Built from the request on the first call and reused for the rest of this helper's life.
   */
  public BrowserInfo getBrowserInfo()
  {
    if (mBrowserInfo == null)
      mBrowserInfo = new BrowserInfo(request);
    return mBrowserInfo;
  }

  public Catalog getCatalog()
  {
    return mCatalog;
  }

  public Catalog getCatalog(String aLanguage)
    throws IOException
  {
    return getCatalogManager().getCatalog(aLanguage);
  }

  public CatalogManager getCatalogManager()
    throws IOException
  {
    // Created on the first call from the catalogs under /WEB-INF/catalogs/ in the servlet context,
    // then kept in the static field and returned to every later caller, including other helper
    // instances.
    if (mCatalogManager == null)
    {
      mCatalogManager =
        CatalogManagerFactory.getCatalogManager(mServletContext, 
                                                "/WEB-INF/catalogs/");
    }
    return mCatalogManager;
  }

  /**
   * Chooser values arrive as one parameter holding an entry per line; each line is trimmed and
   * blank lines are dropped.
   */
  public String[] getChooserParams(String aName)
  {
    return getArrayParam(aName, "\n");
  }

  /**
   * getUrl(WebLogicMBean) ends in an ?mbean= query, so one more parameter can be appended with
   * '&'.
   */
  public String getCloneUrl(WebLogicMBean aMBean)
  {
    return getUrl(aMBean) + "&clone";
  }

  public String getConfigureDomainUrl(DomainMBean aMBean)
    throws IOException
  {
    return getUrl(aMBean, "/domain/index.jsp");
  }

  /**
   * Returns the URL of the confimation page.
   */
  public String getConfirmCreateUrl(WebLogicMBean aParent)
    throws IOException
  {
    return getUrl(aParent, "/common/created_mbean.jsp");
  }

  /**
   * Resolves the mbean request parameter, or the active domain when there is none, to the live
   * MBean; null only when the resolved name is null.
   */
  public WebLogicMBean getContextMBean()
    throws InstanceNotFoundException, RemoteException,
           MalformedObjectNameException
  {
    WebLogicObjectName name = getContextMBeanName();
    if (name != null)
      return  MBeans.getMBean(name);
    else
      return null;
  }

  /**
   * Unlike the no-argument form, a malformed name, a null name, or an MBean that does not
   * implement aInterface all become ParameterException, so callers get either a bean of the
   * requested type or an exception.
   */
  public WebLogicMBean getContextMBean(Class aInterface)
    throws javax.management.InstanceNotFoundException,
           java.rmi.RemoteException,
           weblogic.management.console.ConsoleException
  {
    WebLogicObjectName mName = null;
    try
    {
      mName = getContextMBeanName();
    }
    catch (javax.management.MalformedObjectNameException aException)
    {
      throw new ParameterException(aException);
    }
    if (mName == null)
      throw new ParameterException(mName, aInterface.getName());

    WebLogicMBean mBean = MBeans.getMBean(mName);
    if (!aInterface.isInstance(mBean))
      throw new ParameterException(mName, aInterface.getName());
    return mBean;
  }

  public WebLogicObjectName getContextMBeanName()
    throws javax.management.MalformedObjectNameException
  {
    // Takes the first mbean value when there are several, as getParameter returns the first;
    // without one, the active domain's own name is the context.
    String mValue = getStringParam("mbean");
    return (mValue != null) ? new WebLogicObjectName(mValue) :
        MBeans.getActiveDomain().getObjectName();
  }

  /**
   * Walks up the chain looking for an mbean with the specified type.
   */
  public WebLogicObjectName getContextMBeanName(String aType)
    throws MalformedObjectNameException
  {
    // Starts the upward search from the request's context name.
    return getContextMBeanName(getContextMBeanName(), aType);
  }

  /**
   * Walks up the chain looking for an mbean with the specified type.
   */
  private WebLogicObjectName getContextMBeanName(WebLogicObjectName aName,
                                                 String aType)
  {
    // Recurses through getParent until a name of the requested type is found, returning null when
    // the chain runs out; e.g. asking for type Server returns the name itself if it is a Server,
    // otherwise its nearest Server ancestor.
    if (aName == null)
      return null;
    else if (aName.getType().equals(aType))
      return aName;
    else
      return getContextMBeanName(aName.getParent(), aType);
  }

  public WebLogicObjectName[] getContextMBeanNames()
    throws javax.management.MalformedObjectNameException
  {
    // Reads every mbean value, such as the two that the parent-and-child getUrl overload writes;
    // null when there is none, and one malformed value fails the whole call.
    String[] mValues = request.getParameterValues("mbean");
    if (mValues == null)
      return null;
    WebLogicObjectName[] mNames = new WebLogicObjectName[mValues.length];
    for (int i=0; i < mValues.length; i++)
      mNames[i] = new WebLogicObjectName(mValues[i]);
    return mNames;
  }

  public String getCreateUrl(WebLogicMBean aParent, String aType)
  {
    // aType plus .jsp becomes a panel under /panels/mbean/, with the parent named in the mbean
    // parameter.
    return getPanelUrl(aParent, aType + ".jsp");
  }

  public String getDDUrl(WebAppComponentMBean aMBean)
    throws IOException
  {
    StringBuffer mUrl = new StringBuffer();
    mUrl.append(request.getContextPath());
    mUrl.append("/war/index.jsp?war=");
    // The war parameter stays empty when the bean or its URI is null.
    if (aMBean != null)
    {
      String mPath = aMBean.getURI();
      if (mPath != null)
        mUrl.append(URLEncoder.encode(mPath));
    }
    return mUrl.toString();
  }

  public String getDate(long aMillis)
  {
    return getDate(new Date(aMillis));
  }

  public String getDate(Date aDate)
  {
    // Style constants 2 and 1 are DateFormat.MEDIUM for the date part and DateFormat.LONG for the
    // time part, formatted for this helper's locale.
    DateFormat format = DateFormat.getDateTimeInstance(2, 1, mLocale);
    return format.format(aDate);
  }

  /**
   * Returns the URL to delete the specified MBean.
   */
  public String getDeleteUrl(WebLogicMBean aMBean)
    throws IOException
  {
    // The full object name is URL-encoded into the mbean parameter of the fixed delete page.
    return request.getContextPath() + 
      "/domain/delete_mbean.jsp?mbean=" +
      URLEncoder.encode(aMBean.getObjectName().toString());
  }

  /**
   * Returns the URL of the running instances table for the specified
   * Deployment MBean.
   */
  public String getDeploymentInstancesUrl(DeploymentMBean aMBean)
  {
    // The table page name is built from the bean's type, e.g. type Foo gives
    // /panels/mbean/FooRuntimeTable.jsp.
    return getUrl(aMBean, "/panels/mbean/" +
                          aMBean.getType() +
                          "RuntimeTable.jsp");
  }

  public String getDialogUrl(WebLogicMBean aMBean,
                             String aThing,
                             String aTab)
  {
    // Adds a tab parameter after the panel URL's mbean query.
    return getPanelUrl(aMBean, aThing) + "&tab=" + aTab;
  }

  public DomainMBean getDomain()
    throws RemoteException, InstanceNotFoundException,
           MalformedObjectNameException
  {
    // Computed once and cached: the domain part of the context name selects the domain, a null
    // name falls back to the active domain, and a ConfigurationException becomes an unchecked
    // NestedRuntimeException.
    if (mDomain == null)
    {
      ObjectName mName = getContextMBeanName();
      if (mName == null)
        mDomain = MBeans.getActiveDomain();
      else
      {
        try
        {
          mDomain = MBeans.getDomain(mName.getDomain());
        }
        catch (ConfigurationException exc)
        {
          throw new NestedRuntimeException(exc);
        }
      }
    }
    return mDomain;
  }

  public String getDomainHealthUrl(DomainMBean aMBean)
    throws IOException
  {
    return getUrl(aMBean, "/domain/domain_health.jsp");
  }

  public static boolean getElements(Iterator aIterator,
                                    int aLength,
                                    Collection aCollection)
  {
    // Moves at most aLength items from the iterator into the collection and reports whether any
    // remain, so a caller can page through results; e.g. five items with aLength 3 add three and
    // return true, and a second call on the same iterator adds two and returns false. A zero or
    // negative length adds nothing.
    while (aLength > 0 && aIterator.hasNext())
    {
      aCollection.add(aIterator.next());
      aLength--;
    }
    return aIterator.hasNext();
  }

  public String getHelpPath()
  {
    // The catalog's help path with a trailing slash, so a page name can be appended directly.
    return getCatalog().getHelpPath() + "/";
  }

  public String getHomePageUrl()
  {
    return request.getContextPath() + "/common/home.jsp";
  }

  public String getImageUrl(String aImage)
  {
    StringBuffer mUrl = new StringBuffer();
    mUrl.append(request.getContextPath());
    mUrl.append("/images/");
    mUrl.append(aImage);
    return mUrl.toString();
  }

  public String getImgTag(String aImage, String aAltText, String aUrl,
                          String aTitle, String aTarget)
    throws IOException
  {
    return getImgTag(aImage, aAltText, aUrl, aTitle, aTarget, null);
  }

  public String getImgTag(String aImage, String aAltText, String aUrl,
                          String aTitle, String aTarget, String aName)
    throws IOException
  {
    // Builds an optional anchor around an img tag whose src is under the context's /images/
    // folder; with a target, the anchor's onclick opens or focuses that named window before the
    // link loads there. The alt text is printed as visible text after the image, inside the
    // anchor, not as an alt attribute.
    StringBuffer mBuffer = new StringBuffer();
    if (aUrl != null)
    {
      mBuffer.append("<a href='");
      mBuffer.append(aUrl);
      mBuffer.append("' ");
      if (aTarget != null)
      {
        mBuffer.append(" target='");
        mBuffer.append(aTarget);
        mBuffer.append("' onclick='window.open(\"\",\"");
        mBuffer.append(aTarget);
        mBuffer.append("\").focus();return true;'");
      }
      mBuffer.append(">");
    }
    mBuffer.append("<img border='0' src='");
    mBuffer.append(getImageUrl(aImage));
    mBuffer.append("' ");
    if (aTitle != null)
    {
      mBuffer.append("title='");
      mBuffer.append(aTitle);
      mBuffer.append("' ");
    }

    if (aName != null)
    {
      mBuffer.append("name='");
      mBuffer.append(aName);
      mBuffer.append("' ");
    }
    mBuffer.append(">");
    
    if (aAltText != null)
    {
      mBuffer.append(aAltText);
      mBuffer.append(" ");
    }
    if (aUrl != null)
      mBuffer.append("</a>");
    return mBuffer.toString();
  }

  public int[] getIntArrayParam(String aName)
  {
    String[] mParams = getStringArrayParam(aName);
    int[] mIntegers = new int[mParams.length];
    for (int i=0; i < mParams.length; i++)
    {
      try
      {
        mIntegers[i] = Integer.parseInt(mParams[i]);
      }
      catch (Exception e)
      {
        debug(e);
      }
    }
    return mIntegers;
  }

  public int getIntParam(String aName)
  {
    int i = 0;
    try
    {
      // A missing or non-numeric parameter gives 0, because Integer.parseInt throws for null and
      // for bad text; the exception goes only to debug output, so 0 here cannot be told apart from
      // a submitted zero.
      i = Integer.parseInt(request.getParameter(aName));
    }
    catch (Exception aException)
    {
      debug(aException);
    }
    return i;
  }

  public Collection getLanguages() throws IOException
  {
    // Collects the name of each catalog the manager holds, in the manager's collection order.
    Collection mCatalogs = getCatalogManager().getCatalogs();
    Collection mNames = new ArrayList(); 
    Iterator iterator = mCatalogs.iterator();
    while (iterator.hasNext())
      mNames.add(((Catalog)iterator.next()).getName());
    return mNames;
  }

  public String getLink(String aUrl, long aText)
  {
    return getLink(aUrl, String.valueOf(aText));
  }

  public String getLink(String aUrl, Object aText)
  {
    return getLink(aUrl, aText, null, null);
  }

  public String getLink(String aUrl, Object aText, String aTarget)
  {
    return getLink(aUrl, aText, aTarget, null);
  }

  public String getLink(String aUrl, Object aText,
                        String aTarget, String aClass)
  {
    return getLink(aUrl, aText, aTarget, aClass, null);
  }

  public String getLink(String aUrl, Object aText,
                        String aTarget, String aClass, String mTitle)
  {
    // Returns the empty string when the text is null or renders as empty, so callers can print the
    // result without checking. The text is inserted as given, not escaped.
    if (aText == null || StringUtils.isEmptyString(aText.toString()))
      return "";
    StringBuffer mBuffer = new StringBuffer();
    mBuffer.append("<a href='");
    mBuffer.append(aUrl);
    mBuffer.append("'");
    if (aClass != null)
    {
      mBuffer.append(" class='");
      mBuffer.append(aClass);
      mBuffer.append("'");
    }
    if (aTarget != null)
    {
      mBuffer.append(" target='");
      mBuffer.append(aTarget);
      mBuffer.append("'");
      // A named target other than _blank also gets an onclick that opens or focuses that window;
      // e.g. target detail adds onclick='window.open("","detail").focus();return true;'.
      if (!aTarget.equals("_blank"))
      {
        mBuffer.append(" onclick='window.open(\"\",\"");
        mBuffer.append(aTarget);
        mBuffer.append("\").focus();return true;'");
      }
    }
    if (mTitle != null)
    {
      mBuffer.append(" title='");
      mBuffer.append(mTitle);
      mBuffer.append("'");
    }
    mBuffer.append(">");
    mBuffer.append(aText.toString());
    mBuffer.append("</a>");
    return mBuffer.toString();
  }

  public Collection getListParam(String aName)
  {
    return getListParam(aName, ",");
  }

  public Collection getListParam(String aName, String aDelim)
  {
    String param = request.getParameter(aName);
    if (param == null)
      return null;
    Collection list = new ArrayList();
    // Each character of aDelim is a separate delimiter, and tokens are trimmed with empty ones
    // dropped, e.g. "a, b,,c" with "," gives [a, b, c]. Null is returned only when the parameter
    // is missing.
    StringTokenizer tokenizer = new StringTokenizer(param, aDelim);
    while(tokenizer.hasMoreTokens())
    {
      String entry = tokenizer.nextToken().trim();
      if (entry.length() > 0)
        list.add(entry);
    }
    return list;
  }

  public Locale getLocale()
  {
    return mLocale;
  }

  public String getLogViewerUrl(DomainMBean aDomain)
    throws IOException
  {
    return getUrl(aDomain, "/logviewer/index.jsp");
  }

  public String getLogViewerUrl(ServerMBean aServer)
    throws IOException
  {
    return getUrl(aServer, "/logviewer/index.jsp");
  }

  public long getLongParam(String aName)
  {
    long l = 0;
    try
    {
      l = Long.parseLong(request.getParameter(aName));
    }
    catch (Exception aException)
    {
      debug(aException);
    }
    return l;
  }

  public WebLogicMBean[] getMBeanArrayParam(String aName)
    throws MalformedObjectNameException, RemoteException,
           InstanceNotFoundException
  {
    // Each name is looked up in turn, and the first missing MBean fails the whole call with
    // InstanceNotFoundException; a missing parameter gives an empty array, as
    // getObjectNameArrayParam then returns one.
    WebLogicObjectName[] mNames = getObjectNameArrayParam(aName);
    if (mNames == null)
      return null;
    WebLogicMBean[] mValues = new WebLogicMBean[mNames.length];
    for (int i=0; i < mNames.length; i++)
    {
      mValues[i] = MBeans.getMBean(mNames[i]);
    }
    return mValues;
  }

  public Object getMBeanArrayParam(String aName, Class aClass)
    throws MalformedObjectNameException, RemoteException,
           InstanceNotFoundException
  {
    WebLogicObjectName[] mNames = getObjectNameArrayParam(aName);
    if (mNames == null)
      return null;
    // Array.newInstance makes an array of aClass itself, so callers can cast the result to e.g.
    // ServerMBean[]; Array.set throws IllegalArgumentException for a bean that is not assignable
    // to aClass.
    Object mValues = Array.newInstance(aClass, mNames.length);
    for (int i=0; i < mNames.length; i++)
    {
      Array.set(mValues, i, MBeans.getMBean(mNames[i]));
    }
    return mValues;
  }

  public Collection getMBeanCollectionParam(String aName)
    throws MalformedObjectNameException, RemoteException,
           InstanceNotFoundException
  {
    // Arrays.asList wraps the array as a fixed-size list, so add and remove on the result throw.
    return Arrays.asList(getMBeanArrayParam(aName));
  }

  public String getMBeanLink(WebLogicMBean aMBean)
  {
    // Link text is the bean's name and the target is its type's panel, from getMBeanUrl.
    return getLink(getMBeanUrl(aMBean), aMBean.getName());
  }

  public WebLogicMBean getMBeanParam(String aName)
    throws MalformedObjectNameException, RemoteException,
           InstanceNotFoundException
  {
    WebLogicObjectName mName = getObjectNameParam(aName);
    // A missing or empty parameter gives null rather than an exception.
    return (mName == null) ? null : MBeans.getMBean(mName);
  }

  public String getMBeanUrl(WebLogicMBean aMBean)
  {
    return getPanelUrl(aMBean, aMBean.getType() + ".jsp");
  }

  public String getMonitorThingsOnThingTip(String aThing,
                                           WebLogicObjectName aMBean)
  {
    // Looks up the plural label as aThing + ".plural", then fills it and the bean's name into the
    // tooltip.monitorThingsOnThing pattern.
    return mCatalog.getFormattedText("tooltip.monitorThingsOnThing",
                                     mCatalog.getText(aThing + ".plural"),
                                     aMBean.getName());
  }

  public Context getNamingContext()
    throws NamingException, InstanceNotFoundException, RemoteException
  {
    Context context = null;
    ServerRuntimeMBean mRuntime = getServerRuntime();
    // The configured listen address wins; the runtime's own address is used only when that one is
    // empty.
    String mHostName = getServerConfig().getListenAddress();
    if (StringUtils.isEmptyString(mHostName))
    {
      try
      {
        mHostName = mRuntime.getListenAddress();

        // Keep only the part after the last '/' before resolving the host.
        int mIndex = mHostName.lastIndexOf("/");
        // E.g. "a/b" keeps "b"; an address with no '/' or ending in '/' is kept whole, and the
        // result is then resolved to a host name by InetAddress.
        if (mIndex != -1 && mIndex < mHostName.length() - 1)
          mHostName = mHostName.substring(mIndex + 1);
        mHostName = InetAddress.getByName(mHostName).getHostName();
      }
      catch (UnknownHostException e)
      {
        // An unresolvable host ends the call with an unchecked NestedRuntimeException.
        throw new NestedRuntimeException(e);
      }
    }
    StringBuffer mBuffer = new StringBuffer();
    mBuffer.append("t3://");
    mBuffer.append(mHostName);
    mBuffer.append(":");
    mBuffer.append(mRuntime.getListenPort());
    String mListenAddress = mBuffer.toString();

    Hashtable mProps = new Hashtable();
    mProps.put(Context.INITIAL_CONTEXT_FACTORY,
              "weblogic.jndi.WLInitialContextFactory");
    mProps.put(Context.PROVIDER_URL, mListenAddress);
    context = new InitialContext(mProps);
    // With a context parameter, the returned context is that JNDI subcontext instead of the root;
    // a name bound to something other than a Context fails the cast.
    String mJndiName = getStringParam("context");
    if (mJndiName != null)
    {
      context = (Context)context.lookup(mJndiName);
    }
    return context;
  }

  public WebLogicObjectName[] getObjectNameArrayParam(String aName)
    throws MalformedObjectNameException
  {
    // Values are split into trimmed non-blank lines first, so one textarea value can name several
    // MBeans.
    String[] mParams = getStringArrayParam(aName);
    if (mParams == null)
      return null;
    WebLogicObjectName[] mReturn = new WebLogicObjectName[mParams.length];
    for (int i=0; i < mParams.length; i++)
    {
      mReturn[i] = new WebLogicObjectName(mParams[i]);
    }
    return mReturn;
  }

  public WebLogicObjectName getObjectNameParam(String aName)
    throws MalformedObjectNameException
  {
    String mName = getStringParam(aName);
    // A missing or empty parameter gives null.
    return (!StringUtils.isEmptyString(mName)) ?
                new WebLogicObjectName(mName) : null;
  }

  public String getOpenWindowJavascript(String aUrl, int aWidth, int aHeight,
                                        String aName)
  {
    // Produces an onclick body that opens aUrl in the named window without menu, tool or location
    // bars, resizable, at the given size, then returns false so the browser does not also follow
    // the link's own href; e.g. 500 by 420 gives width=500,height=420.
    StringBuffer mBuffer = new StringBuffer();
    mBuffer.append("window.open(\"");
    mBuffer.append(aUrl);
    mBuffer.append("\",\"");
    mBuffer.append(aName);
    mBuffer.append("\",\"");
    
    mBuffer.append("menubar=no,toolbar=no,location=no,width=");
    mBuffer.append(aWidth);
    mBuffer.append(",height=");
    mBuffer.append(aHeight);
    mBuffer.append(",resizable=yes");
    mBuffer.append("\",");
    mBuffer.append("false); return false;");
    return mBuffer.toString();
  }

  public String getOpenWindowJavascript(String aUrl, String aName)
  {
    // Default popup size of 500 by 420 pixels.
    return getOpenWindowJavascript(aUrl, 500, 420, aName);
  }

  public String getOperationUrl(WebLogicObjectName aName, String aMethod)
  {
    if (aName.getType().equals("Server") && aMethod.equals("start"))
    {

    }
    // The method name is URL-encoded into the method parameter after the bean's mbean query.
    return getUrl(aName, "/domain/operation.jsp") + "&method=" +
      URLEncoder.encode(aMethod);
  }

  public JspWriter getOut()
  {
    return out;
  }

  public String getPanelUrl(WebLogicMBean aMBean, String aThing)
  {
    // Normalizes a short panel name: trims it, prefixes /panels/mbean/ unless present and appends
    // .jsp unless present, so "Server", "Server.jsp " and "/panels/mbean/Server.jsp" all give the
    // same path.
    String mThing = aThing.trim();
    if (!mThing.startsWith("/panels/mbean/"))
      mThing = "/panels/mbean/" + mThing;
    if (!mThing.endsWith(".jsp"))
      mThing += ".jsp";
    return getUrl(aMBean, mThing);
  }

  public Preferences getPreferences()
  {
    // Created on the first call from the request; the constructor calls this after assigning
    // request, which this needs.
    if (mPreferences == null)
    {
      mPreferences = new SessionPreferences(request);
    }
    return mPreferences;
  }

  public String getPreferencesUrl()
  {
    return request.getContextPath() + "/panels/mbean/Preferences.jsp";
  }

  /**
   * Creates a properties object out of a set of name value pairs, where
   * each name value pair is on a separate line in the text, and the first
   * occurance of the equals sign seperates the name from the value.
   */
  public final Properties getPropertiesParam(String aName)
  {
    // Each line is split at its first '=' with both sides trimmed, e.g. " a = b=c" gives key a and
    // value b=c, and "a=" gives an empty value. Lines without '=' are skipped, and a later line
    // with the same key replaces an earlier one.
    Properties p = new Properties();
    BufferedReader in =
      new BufferedReader(new StringReader(getStringParam(aName)));
    try
    {
      String line = null;
      while ((line = in.readLine()) != null)
      {
        int index = line.indexOf("=");
        if (index != -1)
        {
          p.setProperty(line.substring(0, index).trim(),
                        (index == line.length()) ? "" :
                            line.substring((index + 1)).trim());
        }
      }
    }
    catch (IOException aIgnore)
    { 
      // Reading a String cannot really fail, but the checked IOException is still wrapped as an
      // unchecked one.
      throw new NestedRuntimeException(aIgnore);
    }
    return p;
  }

  public HttpServletRequest getRequest()
  {
    return request;
  }

  public ServerMBean getServerConfig()
    throws InstanceNotFoundException, RemoteException
  {
    try
    {
      // Uses the context MBean when it is a Server, otherwise this server's own configuration, and
      // looks up the ServerConfig bean named after it with the server name also as location.
      // Unlike getServerRuntime, the result is not cached.
      WebLogicObjectName mName = getContextMBeanName();
      if (mName == null ||
          !mName.getType().equals("Server"))
        mName = Server.getConfig().getObjectName();
      return (ServerMBean)MBeans.getMBean(new WebLogicObjectName(
               mName.getName(), "ServerConfig", mName.getDomain(),
               mName.getName()));
    }
    catch (MalformedObjectNameException aIgnore)
    {
      throw new NestedRuntimeException(aIgnore);
    }
  }

  public ServerRuntimeMBean getServerRuntime()
    throws InstanceNotFoundException, RemoteException
  {
    // Looked up once per helper, the same way getServerConfig picks its server, and kept in
    // mServerRuntime.
    if (mServerRuntime == null)
    {
      try
      {
        WebLogicObjectName mName = getContextMBeanName();
        if (mName == null ||
            !mName.getType().equals("Server"))
          mName = Server.getConfig().getObjectName();
        mServerRuntime = (ServerRuntimeMBean)MBeans.getMBean(new WebLogicObjectName(
                 mName.getName(), "ServerRuntime", mName.getDomain(),
                 mName.getName()));
      }
      catch (MalformedObjectNameException aException)
      {
        throw new NestedRuntimeException(aException);
      }
    }
    return mServerRuntime;
  }

  public String getSizeBytes(long aValue)
  {
    // Steps up through kilobytes to megabytes with integer division, e.g. 5,000,000 bytes gives
    // 4882 KB, which is still at least 2048, so it prints as 4 MB; values under 2048 stay in the
    // current unit.
    if (aValue >= 2048)
    {
      return getSizeKilobytes(aValue / 1024);
    }
    return aValue + " " + mCatalog.getText("units.bytes");
  }

  public String getSizeKilobytes(long aValue)
  {
    if (aValue >= 2048)
    {
      return getSizeMegabytes(aValue / 1024);
    }
    return aValue + " " + mCatalog.getText("units.short.kilobytes");
  }

  public String getSizeMegabytes(long aValue)
  {
    return aValue + " " + mCatalog.getText("units.short.megabytes");
  }

  public Map getSortedDisplayable2Value(Collection aValues)
  {
    // Each entry's catalog text becomes the key and the raw entry the value, so a list can show
    // localized labels while keeping the original strings; entries must be Strings.
    OrderedMap mMap = new OrderedMap();
    Iterator iterator = aValues.iterator();
    while (iterator.hasNext())
    {
      String aEntry = (String)iterator.next();
      mMap.put(mCatalog.getText(aEntry), aEntry);
    }
    return mMap;
  }

  public final String[] getStringArrayParam(String aName)
  {
    // Unlike getArrayParam, never returns null: a missing parameter gives an empty array. Every
    // value of the parameter is split into lines, trimmed, and blanks dropped, e.g. values "a\n\n
    // b" and "c" give [a, b, c].
    List list = new ArrayList();
    String[] params = request.getParameterValues(aName);
    if (params == null)
    {
      return new String[] {};
    }
    
    for (int i=0; i < params.length; i++)
    {
      // A value may hold several lines; each non-empty line is an entry.
      BufferedReader in = new BufferedReader(new StringReader(params[i]));
      try
      {
        String line = null;
        while ((line = in.readLine()) != null)
        {
          line = line.trim();
          if (line.length() > 0)
            list.add(line);
        }
      }
      catch (IOException aException)
      {
        debug(aException);
      }
    }
    return (String[])list.toArray(new String[list.size()]);
  }

  public String getStringParam(String aName)
  {
    return request.getParameter(aName);
  }

  private String getTablePageForType(String aType)
  {
    // Several types share one table page: e.g. LDAPRealm maps to BasicRealmTable.jsp while
    // FileRealm and CachingRealm keep their own, and JMSFileStore maps to JMSStoreTable.jsp; any
    // other type Foo gets FooTable.jsp.
    if (aType.endsWith("Realm") &&
        !aType.equals("FileRealm") &&
        !aType.equals("CachingRealm"))
    {
      return "BasicRealmTable.jsp";
    }
    else if (aType.equals("JMSQueue") ||
             aType.equals("JMSTopic"))
    {
      return "JMSDestinationTable.jsp";
    }
    else if (aType.equals("StartupClass") ||
             aType.equals("ShutdownClass"))
    {
      return "ClassDeploymentTable.jsp";
    }
    else if (aType.startsWith("JMS") && aType.endsWith("Store"))
    {
      return "JMSStoreTable.jsp";
    }
    else
    {
      return aType + "Table.jsp";
    }
  }

  public String getTableUrl(WebLogicMBean aParent, String aType)
    throws IOException
  {
    return getTableUrl(aParent.getObjectName(), aType);
  }

  public String getTableUrl(WebLogicObjectName aParent, String aType)
    throws IOException
  {
    // User tables live under /domain rather than among the mbean panels.
    if (aType.equals("User"))
      return getUrl(aParent, "/domain/UserTable.jsp");
    else
      return getUrl(aParent, "/panels/mbean/" + getTablePageForType(aType));
  }

  public String getTableUrl(WebLogicObjectName aParent,
                            String aType,
                            String aView)
    throws IOException
  {
    return getTableUrl(aParent, aType) + "&view=" +
      URLEncoder.encode(aView);
  }

  public String getTableUrl(DomainMBean aMBean, String aType, String aView)
    throws IOException
  {
    // Same result as the three-argument overload for the domain's object name.
    StringBuffer mBuffer = new StringBuffer();
    mBuffer.append(getTableUrl(aMBean.getObjectName(), aType));
    mBuffer.append("&view=");
    mBuffer.append(URLEncoder.encode(aView));
    return mBuffer.toString();
  }

  public String getTimeDays(long aValue)
  {
    // Above two weeks (over 14 days) the value is shown in whole weeks, e.g. 15 days prints as 2
    // weeks.
    if (aValue > 14)
    {
      return getTimeWeeks(aValue / 7);
    }
    return aValue + " " + mCatalog.getText("units.days");
  }

  public String getTimeHours(long aValue)
  {
    // Above 48 hours the value moves to days, e.g. 49 hours prints as 2 days.
    if (aValue > 48)
    {
      return getTimeDays(aValue / 24);
    }
    return aValue + " " + mCatalog.getText("units.hours");
  }

  public String getTimeMillis(long aValue)
  {
    // Chains up the units with integer division at each step, e.g. 7,200,000 ms is 7200 seconds,
    // then 120 minutes, then 2 hours; fractions are dropped, so 179,999 ms prints as 2 minutes.
    if (aValue >= 2000)
    {
      return getTimeSeconds(aValue / 1000);
    }
    return aValue + " " + mCatalog.getText("units.milliseconds");
  }

  public String getTimeMinutes(long aValue)
  {
    if (aValue >= 120)
    {
      return getTimeHours(aValue / 60);
    }
    return aValue + " " + mCatalog.getText("units.minutes");
  }

  public String getTimeSeconds(long aValue)
  {
    if (aValue >= 120)
    {
      return getTimeMinutes(aValue / 60);
    }
    return aValue + " " + mCatalog.getText("units.seconds");
  }

  public String getTimeWeeks(long aValue)
  {
    return aValue + " " + mCatalog.getText("units.weeks");
  }

  public String[] getTokenArrayParam(String aName)
  {
    // Splits on whitespace or commas, e.g. "a, b\nc" gives [a, b, c]; getTokenCollectionParam
    // splits on whitespace only, so commas stay inside tokens.
    return getArrayParam(aName, WHITESPACE + ",");
  }

  public Collection getTokenCollectionParam(String aName)
  {
    return getListParam(aName, WHITESPACE);
  }

  public String getUniqueFrameId()
  {
    long mId;
    // The counter is static and seeded with the time of class loading, so ids stay distinct across
    // all helpers in this class loader; the lock makes each increment hand out a distinct value.
    synchronized (frameIdLock)
    {
      mId = mFrameIdCount++;
    }
    return "wl_console_frame_" + mId;
  }

  public String getUrl()
  {
    // Cached after the first call, or replaced by setUrl. The query is parsed and rebuilt, so
    // parameter order may change and a repeated parameter keeps only its last value.
    if (mUrl != null)
      return mUrl;

    StringBuffer mUrlBuffer = new StringBuffer();
    mUrlBuffer.append(request.getContextPath());
    mUrlBuffer.append(request.getServletPath());
    String mQueryString = request.getQueryString();
    if (!StringUtils.isEmptyString(mQueryString))
    {
      mUrlBuffer.append("?");
      mUrlBuffer.append(buildQueryString(parseQueryString(mQueryString)));
    }
    mUrl = mUrlBuffer.toString();
    return mUrl;
  }

  public String getUrl(String aPath)
  {
    // aPath must start with '/', as it is joined straight onto the context path.
    return request.getContextPath() + aPath;
  }

  public String getUrl(WebLogicMBean aMBean)
  {
    return getUrl(aMBean.getObjectName());
  }

  public String getUrl(WebLogicMBean aMBean, String aPath)
  {
    return getUrl(aMBean.getObjectName(), aPath);
  }

  public String getUrl(WebLogicObjectName aMBean)
  {
    String mType = aMBean.getType();

    // Acl, Group and ExecuteQueueRuntime names get dedicated pages, Group adding its name as the
    // group parameter; any other type Foo opens /panels/mbean/Foo.jsp.
    if (mType.equals("Acl"))
     return getUrl(aMBean,"/panels/mbean/AclPermissionTable.jsp");
    else if (mType.equals("Group"))
      return getUrl(aMBean, "/domain/Group.jsp") + "&group=" +
       URLEncoder.encode(aMBean.getName());
    else if (mType.equals("ExecuteQueueRuntime"))
     return getUrl(aMBean,"/panels/mbean/ExecuteThreadTable.jsp");

    else
      return getUrl(aMBean, "/panels/mbean/" + mType + ".jsp");
  }

  public String getUrl(WebLogicObjectName aMBean, String aPath)
  {
    // A path without a leading '/' is taken as relative to /panels/mbean/. The ?mbean= query is
    // added only for a non-null name, so callers that append '&...' need a non-null name.
    if (!aPath.startsWith("/"))
    {
      aPath = "/panels/mbean/" + aPath;
    }
    StringBuffer mBuffer = new StringBuffer();
    mBuffer.append(request.getContextPath());
    mBuffer.append(aPath);
    if (aMBean != null)
    {
      mBuffer.append("?mbean=");
      mBuffer.append(URLEncoder.encode(aMBean.toString()));
    }
    return mBuffer.toString();
  }

  public String getUrl(WebLogicObjectName aParent, WebLogicObjectName aChild,
                       String aPanel)
  {
    // Carries both names as repeated mbean parameters, parent first; getStringParam and
    // getContextMBeanName then see the parent, while getContextMBeanNames returns both.
    if (!aPanel.startsWith("/"))
      aPanel = "/panels/mbean/" + aPanel;
    StringBuffer mBuffer = new StringBuffer();
    mBuffer.append(request.getContextPath());
    mBuffer.append(aPanel);
    mBuffer.append("?mbean=");
    mBuffer.append(URLEncoder.encode(aParent.toString()));
    mBuffer.append("&mbean=");
    mBuffer.append(URLEncoder.encode(aChild.toString()));
    return mBuffer.toString();
  }

  public String getUrl(WebLogicObjectName aMBean, Acl aAcl)
  {
    // The acl name goes in the acl parameter, after the mbean query.
    return getUrl(aMBean,"/panels/mbean/AclPermissionTable.jsp") + "&acl=" +
      URLEncoder.encode(aAcl.getName());
  }

  public String getUrl(WebLogicObjectName aMBean,
                       Acl aAcl, String aPrincipal)
  {
    return getUrl(aMBean, "/domain/Permission.jsp") + "&acl=" +
      URLEncoder.encode(aAcl.getName()) + "&permission=" +
      URLEncoder.encode(aPrincipal);
  }

  public String getUrl(WebLogicObjectName aMBean, Group aGroup)
  {
    return getUrl(aMBean, "/domain/Group.jsp") + "&group=" +
      URLEncoder.encode(aGroup.getName());
  }

  public String getWarUrl(String aUrl, int aLastIndex, WebAppDescriptor aDD)
  {
    StringBuffer mUrl = new StringBuffer();
    mUrl.append(aUrl);
    // Carries the current request's war parameter over, encoded, and leaves it empty when the
    // request has none.
    mUrl.append("?number=");
    mUrl.append(aLastIndex);
    mUrl.append("&war=");
    String mWar = getStringParam("war");
    if (mWar != null)
      mUrl.append(URLEncoder.encode(mWar));
    return mUrl.toString();
  }

  public final void handleRealmManagerChange()
    throws InstanceNotFoundException, MalformedObjectNameException,
           IOException
  {
    // The link's opening tag and "</a>" are passed as format arguments, so the catalog's
    // refresh-realm message decides which words become the link to the realm's refresh operation;
    // the message is printed at once along with any pending alerts.
    WebLogicMBean mRealm = getDomain().getSecurity().getRealm();
    StringBuffer mBuffer = new StringBuffer();
    mBuffer.append("<a href='");
    mBuffer.append(getOperationUrl(mRealm.getObjectName(),
                                   "refresh"));
    mBuffer.append("'>");
    printMessage(mCatalog.getFormattedText("message.refresh-realm",
                                           mBuffer.toString(),
                                           "</a>"));
  }

  public boolean hasParam(String aName)
  {
    // True only for a present, non-empty value; hasParameter gives the same answer through
    // getStringParam.
    return !StringUtils.isEmptyString(request.getParameter(aName));
  }

  public boolean hasParameter(String aName)
  {
    return !StringUtils.isEmptyString(getStringParam(aName));
  }

  /**
   * Takes an array of indeces and an array of names, and returns
   * an array of names, where the indeces have been replaced with
   * the names that correspond to those indeces.
   */
  public String[] indeces2names(String[] aIndeces, String[] aValues)
  {
    // Numeric entries inside the array's range are replaced by the matching value; others are kept
    // as given, e.g. ["1","x","9"] with ["a","b"] gives ["b","x","9"].
    String[] names = new String[aIndeces.length];
    for (int i=0; i < aIndeces.length; i++)
    {
      try
      {
        int index = Integer.parseInt(aIndeces[i]);
        if (index < 0 || index >= aValues.length)
          names[i] = aIndeces[i];
        else
          names[i] = aValues[index];
      }
      catch (NumberFormatException nfe)
      {
        names[i] = aIndeces[i];
      }
    }
    return names;
  }

  public static boolean isTrue(Boolean aValue)
  {
    return aValue.booleanValue();
  }

  public static boolean isTrue(boolean aValue)
  {
    return aValue;
  }

  public void localize(String[] aValues, String aPrefix, Map aProps)
  {
    // Adds localized text to raw value pairs into the caller's map; entries whose text matches
    // replace earlier ones as the map decides.
    for (int i=0; i < aValues.length; i++)
    {
      aProps.put(mCatalog.getText(aPrefix + aValues[i]), aValues[i]);
    }
  }

  public Map localizeLegalValues(Object[] aValues, String aPrefix)
  {
    // Keys are the catalog text for aPrefix plus each value, and values are the raw objects.
    OrderedMap mapping = new OrderedMap();
    for (int i = 0; i < aValues.length; i++)
    {
      mapping.put(mCatalog.getText(aPrefix + aValues[i]),
                  aValues[i]);
    }
  return mapping;
  }

  public final void message(String aMessage)
    throws IOException
  {
    // Same buffering as alert, but in a span of class message.
    getAlertBuffer();
    mAlertBuffer.append("<span class='message'> ");
    mAlertBuffer.append(aMessage);
    mAlertBuffer.append("</span>");
    mAlertBuffer.append("<br>");
  }

  /**
   * Takes a name and a set of string values.  Returns the index of
   * the String from the set of values that matches the name.
   */
  public int name2index(String aName, String[] aValues)
  {
    // Index of the first equal entry, or -1 when none matches.
    for (int i=0; i < aValues.length; i++)
    {
      if (aValues[i].equals(aName))
        return i;
    }
    return -1;
  }

  /**
   * Takes an array of names and a corresponding set of string values.
   * Returns an array of indeces where each index matches the located
   * String from the set of values that matches the name.
   */
  public int[] names2indeces(String[] aNames, String[] aValues)
  {
    // Numeric entries are taken as indices directly without a range check; others are looked up by
    // name, e.g. ["2","b","z"] with ["a","b"] gives [2, 1, -1].
    int[] indeces = new int[aNames.length];
    for (int i=0; i < aNames.length; i++)
    {
      try
      {
        indeces[i] = Integer.parseInt(aNames[i]);
      }
      catch (NumberFormatException nfe)
      {
        indeces[i] = name2index(aNames[i], aValues);
      }
    }
    return indeces;
  }

  /**
   * Parses the query string of the current request.
   */
  public Map parseQueryString()
  {
    return parseQueryString(request.getQueryString());
  }

  /**
   * Parses the specified query string.
   *
   * @param s  The query string to parse.
   */
  public Map parseQueryString(String s)
  {
    if (StringUtils.isEmptyString(s))
      return new HashMap();
    HashMap params = new HashMap();
    // '+' is turned into a space before splitting on '&', then each side is URL-decoded; a later
    // pair with the same key replaces an earlier one, e.g. "a=1&b=x+y&a=2" gives a=2 and b="x y".
    // An empty or null string gives an empty map.
    StringTokenizer st = new StringTokenizer(s.replace('+', ' '), "&");
    while (st.hasMoreTokens())
    {
      String[] p = StringUtils.split(st.nextToken(), '=');
      params.put(URLDecoder.decode(p[0]), URLDecoder.decode(p[1]));
    }
    return params;
  }

  public final void printAlert(String aMessage)
    throws IOException
  {
    alert(aMessage);
    printAlerts();
  }

  /**
   * Prints an alert for the specified Throwable and String.
   *
   * @param aException  The Throwable.
   * @param aMessage  The String message.
   *
   * @see  #alert(Throwable,String)
   */
  public final void printAlert(Throwable aException, String aMessage)
    throws IOException
  {
    alert(aException, aMessage);
    printAlerts();
  }

  /**
   * Prints out all current alerts.
   */
  public final void printAlerts()
    throws IOException
  {
    // Writes a paragraph even when nothing is pending, then drops the buffer so the same alerts
    // are not printed twice.
    out.print("<p>");
    if (mAlertBuffer != null)
    {
      out.print(mAlertBuffer.toString());
    }
    out.print("</p>");
    mAlertBuffer = null;
  }

  /**
   * Ends a JavaScript block.
   */
  public void printEndJavascript()
    throws IOException
  {
    out.print("</script>");
  }

  /**
   * Prints the specified String, escaping it for HTML.
   */
  public void printEscaped(String aValue)
    throws IOException
  {
    out.print(EntityEscape.escapeString(aValue));
  }

  /**
   * Prints navigational title information for a JNDI name, linking each
   * part of the context path.
   *
   * @param aDomain  The context path part of the name.
   * @param aName    The last part of the name.
   */
  private void printHeaderTitle(String aDomain, String aName)
    throws IOException, MalformedObjectNameException
  {
    // Each dotted part of the context path links to the JNDIContext panel for the path up to that
    // part, e.g. "a.b" with name c prints a linked with context=a, then b linked with context=a.b,
    // each followed by '.', then c unlinked.
    if (!StringUtils.isEmptyString(aDomain))
    {
      StringBuffer mNextName = null;
      StringTokenizer st = new StringTokenizer(aDomain, ".");
      while (st.hasMoreTokens())
      {
        String mToken = st.nextToken();
        mNextName = (mNextName == null) ?
                      new StringBuffer(mToken) :
                      mNextName.append(".").append(mToken);
        String mUrl = getUrl(getContextMBeanName(),
                             "/panels/mbean/JNDIContext.jsp");
        mUrl += "&" + "context" + "=" + URLEncoder.encode(mNextName.toString());
        out.print(getLink(mUrl, escapeForHtml(mToken), null, TITLE_LINK_CLASS));
        out.print(".");
      }
    }
    out.print(escapeForHtml(aName));
  }

  /**
   * Prints navigational title information for the specified Naming Context.
   *
   * @param aContext  The Context.
   */
  public void printHeaderTitle(Context aContext)
    throws IOException, NamingException, MalformedObjectNameException
  {
    // Splits at the last '.', so "a.b.c" gives path "a.b" and name "c"; a name without a dot has
    // no path.
    String mFqn = aContext.getNameInNamespace();
    String mContext = null;
    int index = mFqn.lastIndexOf(".");
    if (index != -1)
    {
      mContext = mFqn.substring(0, index);
      mFqn = mFqn.substring(index + 1);
    }
    printHeaderTitle(mContext, mFqn);
  }

  /**
   * Prints navigational title information for the specified Naming Context
   * and Name.
   *
   * @param aContext  The Context.
   * @param aName     The Name.
   */
  public void printHeaderTitle(Context aContext, String aName)
    throws IOException, NamingException, MalformedObjectNameException
  {
    // The context's full name is the path, and aName is printed last without a link.
    printHeaderTitle(aContext.getNameInNamespace(), aName);
  }

  /**
   * Prints skeletal navigational title information for an MBean.
   *
   * @param aMBean  The WebLogic MBean for which to print title information.
   */
  public void printHeaderTitle(WebLogicObjectName aMBean)
    throws IOException, javax.management.InstanceNotFoundException,
           MalformedObjectNameException
  {
    // The bean is the last part of the title: printed unlinked, with no trailing separator.
    printHeaderTitle(aMBean, true);
  }

  /**
   * Prints skeletal navigational title information for an MBean,
   * taking into account a pseudo type.
   *
   * @param aMBean  The WebLogic MBean for which to print title information.
   * @param aType   The pseudo type.
   */
  public void printHeaderTitle(WebLogicObjectName aMBean, String aType)
    throws IOException, javax.management.InstanceNotFoundException, 
           MalformedObjectNameException
  {
    printTitle(aMBean, aType, true, true);
  }

  /**
   * Prints navigational header title information for an MBean, with
   * links to its parents.
   *
   * @param aMBean        The WebLogic MBean for which to print title information.
   * @param aIncludeSelf  true, if the MBean is the last part of the title;
   *                      it is then neither linked nor followed by a
   *                      separator.
   */
  public void printHeaderTitle(WebLogicObjectName aMBean, boolean aIncludeSelf)
    throws IOException, javax.management.InstanceNotFoundException, 
           MalformedObjectNameException
  {
    // Header titles allow links; the window-title forms pass false so the same path prints as
    // plain text.
    printTitle(aMBean, aIncludeSelf, true);
  }

  /**
   * Prints the header title separator. 
   */
  public void printHeaderTitleSeparator()
    throws IOException
  {
    // The WBR tag lets the browser break a long header title after each separator.
    out.print("> <WBR>");
  }

  /**
   * Prints an icon whose text is just the specified value in the
   * form of an integer.
   * <p>
   * This is a convenience method for:
   * <pre>printIcon(aImage, String.valueOf(aInt), aUrl, aTitle, aTarget);</pre>
   */
  public void printIcon(String aImage, int aInt, String aUrl,
                          String aTitle, String aTarget)
    throws IOException
  {
    printIcon(aImage, String.valueOf(aInt), aUrl, aTitle, aTarget);
  }

  /**
   * Prints an icon with a link to a URL, with the specified text in the
   * form of a String.
   *
   * @param aImage  The third and final part of the 'src' attribute for
   *                the 'img' element.  The other two parts are the
   *                context path, and the images folder.
   * @param aText   The text to display for this image. Can be null.
   * @param aUrl    The URL to which to link this image.  Can be null, in
   *                which case no link will be made.
   * @param aTitle  The title for the image.
   * @param aTarget The window target to be used when opening the link.
   *
   * @see  #printIcon(String,int,String,String,String)
   */
  public void printIcon(String aImage, String aText, String aUrl,
                          String aTitle, String aTarget)
    throws IOException
  {
    out.print(getImgTag(aImage, aText, aUrl, aTitle, aTarget));
  }

  /**
   * Prints the specified String message.
   * This message is put into the Alert Buffer, and then every
   * pending alert is printed out.
   *
   * @see  #printAlerts()
   */
  public final void printMessage(String aMessage)
    throws IOException
  {
    message(aMessage);
    printAlerts();
  }

  /**
   * Prints JavaScript that asks the navigation applet in the parent's
   * 'sidebar' frame to reload, if there is one.
   */
  public void printReloadNav()
    throws IOException
  {
    // The script is printed in its own script element and only acts inside a frame whose parent
    // has a sidebar frame holding an applet.
    printStartJavascript();

    // IF we're not the top level frame, and there is a navigation applet...
    out.print("  " +
    "if (window.parent != window.self) {" +
    "    var navframe = window.parent.frames['sidebar'];" +
    "    if (navframe != null) {" +
    "      var applet = navframe.document.applets[0]; " +
    "      if (applet != null) { " +
    "        applet.reload();" +
    "      }" +
    "    }" +
    "  }");

    printEndJavascript();
  }

  /**
   * Prints the stack trace for the specified Throwable inside of a HTML
   * 'pre' element.
   */
  public final void printStackTrace(Throwable aException)
    throws IOException
  {
    // The trace is written through a PrintWriter over the JSP writer, inside pre so its line
    // breaks show.
    out.print("<pre>");
    aException.printStackTrace(new PrintWriter(out));
    out.print("</pre>");
  }

  /**
   * Emits standard information for the page's head section.
   */
  public void printStandardHead()
    throws IOException
  {
    // Runs the admin redirect check, then no-cache meta tags, the console stylesheet inlined in a
    // style element (an include failure only goes to debug), and a script that gives the window a
    // unique frame id unless it already has a name.
    checkAdminRedirect();
    
    out.print("<meta http-equiv='Expires' content='-10'>\n");
    out.print("<meta http-equiv='Pragma'  content='No-cache'>\n");
    out.print("<meta http-equiv='Cache-Control', 'private'>\n");

    out.print("<style type='text/css' media='screen'>");
    out.print("<!--\n");
    try
    {
      mPageContext.include("/common/stylesheet.jsp");
    }
    catch (ServletException aException)
    {
      debug(aException);
    }
    out.print("-->\n");
    out.print("</style>\n");

    // If there is not already a frame id, make one.
    printStartJavascript();
    out.print("if (window.name == null || window.name.length == 0) {");
    out.print("  window.name = '" + getUniqueFrameId() + "';");
    out.print("}");
    printEndJavascript();
  }

  /**
   * Starts a JavaSCript block.
   */
  public void printStartJavascript()
    throws IOException
  {
    out.print("<script>");
  }

  /**
   * Prints the navigation path to the specified MBean followed by the
   * plural name of a pseudo type.
   *
   * @param aName     The Name of the MBean.
   * @param aType     The pseudo type.
   * @param aNoLinks  true, if the type is the last part of the title; it is
   *                  then neither linked nor followed by a separator.
   * @param aLinks    true, if parts of the title may be printed as links.
   */
  public void printTitle(WebLogicObjectName aName,
                         String aType,
                         boolean aNoLinks,
                         boolean aLinks)
    throws RemoteException, IOException, InstanceNotFoundException,
           MalformedObjectNameException
  {
    // Prints the parent path first, ending in a separator, then a Security crumb for realms linked
    // to the parent's page, then the plural label of the type, linked to its table unless it is
    // the last part or links are off. UnixMachine uses the Machine label and table.
    printTitle(aName, false, aLinks);
    if (aType.equals("Realm"))
    {
      if (aLinks)
        out.print(getLink(getUrl(aName), mCatalog.getText("Security"),
                          null, TITLE_LINK_CLASS));
      else
        out.print(mCatalog.getText("Security"));
      printTitleSeparator();
    }
    if (aType.equals("UnixMachine"))
    {
      aType = "Machine";
    }
    if (aNoLinks || !aLinks)
    {
      out.print(mCatalog.getText(aType + ".plural"));
    } else
    {
      out.print(getLink(getTableUrl(aName, aType), mCatalog.getText(aType +
                        ".plural"), null, TITLE_LINK_CLASS));
    }
    if (!aNoLinks)
    {
      printTitleSeparator();
    }
  }

  /**
   * Prints the navigation path to the specified Name, including the
   * Name itself.
   *
   * @param aName     The Name for which to print navigational information.
   * @param aNoLinks  true, if the Name is the last part of the title; it is
   *                  then neither linked nor followed by a separator.
   * @param aLinks    true, if parts of the title may be printed as links.
   */
  public void printTitle(WebLogicObjectName aName,
                           boolean aNoLinks,
                           boolean aLinks)
    throws RemoteException, IOException, InstanceNotFoundException,
           MalformedObjectNameException
  {
    String mType = aName.getType();
    // JVMRuntime and ServerRuntime names are rebuilt as Server names, but mType keeps the original
    // type, so the branches below still test it while aName.getType() gives Server.
    if (mType.equals("JVMRuntime") || mType.equals("ServerRuntime"))
    {
      aName = new WebLogicObjectName(aName.getName(),
                                     "Server",
                                     aName.getDomain());
    }
    // Prints domain, Security and this type's plural crumb, then continues below to print the
    // bean's own name.
    if (mType.equals("AuditProvider") ||
             mType.equals("CachingRealm"))
    {
      String mDomain = aName.getDomain();
      printTitle(new WebLogicObjectName(mDomain,
                                        "Security",
                                        mDomain),
                 mType, 
                 false,
                 aLinks);
    }
    else if (mType.equals("JTA") || mType.equals("Security"))
    {
      // Prints the domain crumb and then the localized type name, linked to the bean's own page
      // unless it is the last part or links are off; returns early, so the shared name printing
      // below is skipped.
      WebLogicObjectName mParent = aName.getParent();
      if (mParent == null)
        mParent = getDomain().getObjectName();
      printTitle(getDomain().getObjectName(), false, aLinks);
      if (aNoLinks || !aLinks)
      {
        out.print(mCatalog.getText(mType));
      } else
      {
        out.print(getLink(getUrl(aName), mCatalog.getText(mType),
                          null, TITLE_LINK_CLASS));
      }
      if (!aNoLinks) printTitleSeparator();
      return;
    }
    else if (!mType.equals("Domain"))
    {
      // Any type but Domain prints its parent path and a plural crumb for its type first; a Domain
      // starts every title, so nothing precedes it.
      WebLogicObjectName mParent = aName.getParent();
      // A component whose parent application is not an EAR is listed under the grandparent
      // instead.
      if ((mType.equals("EJBComponent") || 
           mType.equals("WebAppComponent")) &&
          mParent != null &&
          !((ApplicationMBean)MBeans.getMBean(mParent)).isEar())
        mParent = mParent.getParent();
      // With no parent, or a ServerRuntime parent, the path starts at the server named by the
      // bean's location, or at the domain when there is no location.
      if (mParent == null || mParent.getType().equals("ServerRuntime"))
      {
        String mLocation = aName.getLocation();
        if (mLocation != null)
        {
          mParent = new WebLogicObjectName(mLocation,
                                           "Server",
                                           aName.getDomain());
        } else
        {
          mParent = getDomain().getObjectName();
        }
      }
      printTitle(mParent, aName.getType(), false, aLinks);
    }
    // Only the part after the last '_' is shown, e.g. "s_app_web" prints web; a name ending in '_'
    // or without one is printed whole.
    if (mType.equals("WebAppComponentRuntime"))
    {
      String mName = aName.getName();
      int index = mName.lastIndexOf("_");
      if (index != -1 && index + 1 < mName.length())
        mName = mName.substring(index + 1);
      out.print(mName);
    }
    else if (aNoLinks || !aLinks || mType.equals("JMSServerRuntime") ||
        mType.equals("JMSRuntime"))
    {
      // JMS server and JMS runtime names are never linked.
      out.print(aName.getName());
    } else
    {
      out.print(getLink(getUrl(aName), aName.getName(), null, TITLE_LINK_CLASS));
    }
    // The last part gets no separator; every earlier part does.
    if (!aNoLinks) printTitleSeparator();
  }

  /**
   * Prints the title separator. 
   */
  public void printTitleSeparator()
    throws IOException
  {
    out.print("> ");
  }

  /**
   * Prints navigational title information for the Naming Context.
   *
   * @param aContext  The Context.
   */
  public void printWindowTitle(Context aContext)
    throws IOException, NamingException, MalformedObjectNameException
  {
    // Prints the context's full name as plain text, with no links.
    out.print(aContext.getNameInNamespace());
  }

  /**
   * Prints navigational title information for the specified Naming Context
   * and Name.
   *
   * @param aContext  The Context.
   * @param aName     The Name.
   */
  public void printWindowTitle(Context aContext, String aName)
    throws IOException, NamingException, MalformedObjectNameException
  {
    // An empty namespace name prints only aName, without a leading '.'.
    String p = aContext.getNameInNamespace();
    if (!StringUtils.isEmptyString(p))
    {
      out.print(p);
      out.print(".");
    }
    out.print(aName);
  }

  /**
   * Prints skeletal window title information for an MBean.
   *
   * @param aMBean  The WebLogic MBean for which to print title information.
   */
  public void printWindowTitle(WebLogicObjectName aMBean)
    throws IOException, javax.management.InstanceNotFoundException,
           MalformedObjectNameException
  {
    // Window titles use the same path as header titles but never link any part.
    printWindowTitle(aMBean, true);
  }

  /**
   * Prints skeletal window title information for an MBean, taking into
   * account a pseudo type.
   *
   * @param aMBean  The WebLogic MBean for which to print title information.
   * @param aType   The pseudo type.
   */
  public void printWindowTitle(WebLogicObjectName aMBean, String aType)
    throws IOException, javax.management.InstanceNotFoundException, 
           MalformedObjectNameException
  {
    // The type is the last part and no part is linked.
    printTitle(aMBean, aType, true, false);
  }

  /**
   * Prints navigational window title information for an MBean, without
   * links.
   *
   * @param aMBean  The WebLogic MBean for which to print title information.
   * @param aSkeletal  true, if the MBean is the last part of the title; it
   *                   is then not followed by a separator.
   */
  public void printWindowTitle(WebLogicObjectName aMBean, boolean aSkeletal)
    throws IOException, javax.management.InstanceNotFoundException, 
           MalformedObjectNameException
  {
    printTitle(aMBean, aSkeletal, false);
  }

  /**
   * prints the window title separator. 
   */
  public void printWindowTitleSeparator()
    throws IOException
  {
    // Same markup as the header separator.
    out.print("> <WBR>");
  }

  /**
   * Removes all query parameters with the specified name from the
   * query string.
   *
   * @param s     The query string.
   * @param aKey  The name to match for deletion.
   */
  public String removeQueryParam(String s, String aKey)
  {
    // Rebuilt through parseQueryString and buildQueryString, so parameter order may change and
    // every other repeated key keeps only its last value.
    Map params = parseQueryString(s);
    params.remove(aKey);
    return buildQueryString(params);
  }

  /**
   * Replaces all query parameters with the specified name from the
   * query string.
   *
   * @param s       The query string.
   * @param aKey    The name to match for replacement.
   * @param aValue  The replacement value.
   */
  public String replaceQueryParam(String s, String aKey, String aValue)
  {
    // Replaces every value under aKey with one, or adds it when absent; other keys go through the
    // same parse and rebuild.
    Map params = parseQueryString(s);
    params.put(aKey, aValue);
    return buildQueryString(params);
  }

  public void setUrl(String aValue)
  {
    // Overrides the cached URL that getUrl returns from then on.
    mUrl = aValue;
  }

  private void storeOriginalAttribute(String aName, Object aValue)
  {
    // Keys include the request URI, e.g. "console.original./console/domain/index.jsp.QueryString",
    // so values from different pages in one request do not overwrite each other.
    request.setAttribute("console.original." + request.getRequestURI() +
                         "." + aName, aValue);
  }

  private void storeOriginalAttributes()
  {
    storeOriginalAttribute("RequestURI", request.getRequestURI());
    storeOriginalAttribute("ContextPath", request.getContextPath());
    storeOriginalAttribute("ServletPath", request.getServletPath());
    storeOriginalAttribute("Method", request.getMethod());
    storeOriginalAttribute("QueryString", request.getQueryString());
    storeOriginalAttribute("RemoteUser", request.getRemoteUser());
  }

  /**
   * Creates a Map out of a set of name value pairs, where
   * each name value pair is on a separate line in the text, and the first
   * occurance of the equals sign seperates the name from the value.
   */
  public final Map to_Map(String aName)
  {
    // Same line parsing as getPropertiesParam, but into a HashMap of Strings.
    Map p = new HashMap();
    BufferedReader in =
      new BufferedReader(new StringReader(getStringParam(aName)));
    try
    {
      String line = null;
      while ((line = in.readLine()) != null)
      {
        int index = line.indexOf("=");
        if (index != -1)
        {
          p.put(line.substring(0, index).trim(),
                        (index == line.length()) ? "" : 
                          line.substring((index + 1)).trim());
        }
      }
    }
    catch (IOException aIgnore)
    { 
      throw new NestedRuntimeException(aIgnore);
    }
    return p;
  }
}
