/*
 * Reads a catalog index from the servlet context's resources with the JAXP DOM parser and builds
 * one Catalog per catalog element, loading each element's properties file as UTF-8. The list is
 * filled once, in the constructor, and is only read afterwards. Both getCatalog lookups scan it in
 * index order and return the first match, so an earlier entry wins over a later one with the same
 * language or name. The path is joined to file names by plain concatenation, so it must end with a
 * slash: "/catalogs/" gives "/catalogs/index.xml".
 */
package weblogic.management.console.catalog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The catalogs that a catalog index lists: index.xml in a folder of the web
 * application, one element a catalog, e.g.
 * <pre>&lt;catalog name='English' locale='en' charset='' helppath='/help/en' file='english.properties'/&gt;</pre>
 * Each catalog's texts are a properties file, in UTF-8, in the same folder.
 */
public class CatalogManager
{
  /**
   * Filled only by the constructor, in index order. getCatalogs returns this same list, so changes
   * made through it are seen by later lookups.
   */
  private Collection mCatalogs = new ArrayList();

  CatalogManager(ServletContext aContext, String aPath)
    throws IOException
  {
    NodeList entries;
    try
    {
      // A missing index also ends up in the catch below: open's IOException is thrown inside the
      // try and is wrapped like a parse error, with its cause kept.
      entries = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(open(aContext, aPath + "index.xml")).getElementsByTagName("catalog");
    }
    catch (Exception aException)
    {
      throw new IOException("Cannot read the catalog index " + aPath + "index.xml", aException);
    }
    for (int i = 0; i < entries.getLength(); i++)
    {
      Element entry = (Element)entries.item(i);
      Properties texts = new Properties();
      // A missing file attribute yields an empty string, so the path names the folder itself. A
      // missing resource stops the whole constructor, and catalogs already read are lost with it.
      InputStream in = open(aContext, aPath + entry.getAttribute("file"));
      try
      {
        // Going through a UTF-8 reader rather than the byte stream lets the file hold any
        // character directly, not only ISO-8859-1 and escapes.
        texts.load(new InputStreamReader(in, "UTF-8"));
      }
      finally
      {
        in.close();
      }
      // An empty locale attribute gives a Locale whose language is empty, and getCatalog(Locale)
      // matches that only against another empty language.
      mCatalogs.add(new Catalog(entry.getAttribute("name"),
                                new Locale(entry.getAttribute("locale")),
                                entry.getAttribute("charset"),
                                entry.getAttribute("helppath"),
                                texts));
    }
  }

  private static InputStream open(ServletContext aContext, String aPath)
    throws IOException
  {
    InputStream in = aContext.getResourceAsStream(aPath);
    if (in == null)
      throw new IOException("No such resource: " + aPath);
    return in;
  }

  /**
   * The catalog of the locale's language, or null.
   */
  public Catalog getCatalog(Locale aLocale)
    throws IOException
  {
    Iterator iterator = mCatalogs.iterator();
    while (iterator.hasNext())
    {
      Catalog catalog = (Catalog)iterator.next();
      // Only the language is compared, so a request for en_US finds a catalog declared as en.
      if (catalog.getDefaultLocale().getLanguage().equals(aLocale.getLanguage()))
        return catalog;
    }
    return null;
  }

  /**
   * The catalog of that name, or null.
   */
  public Catalog getCatalog(String aName)
    throws IOException
  {
    Iterator iterator = mCatalogs.iterator();
    while (iterator.hasNext())
    {
      Catalog catalog = (Catalog)iterator.next();
      if (catalog.getName().equals(aName))
        return catalog;
    }
    return null;
  }

  public Collection getCatalogs()
    throws IOException
  {
    return mCatalogs;
  }
}
