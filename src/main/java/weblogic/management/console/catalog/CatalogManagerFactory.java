package weblogic.management.console.catalog;

import java.io.IOException;

import javax.servlet.ServletContext;

/**
 * Makes the catalog manager of a folder of the web application.
 */
public final class CatalogManagerFactory
{
  private CatalogManagerFactory() {}

  public static CatalogManager getCatalogManager(ServletContext aContext,
                                                 String aPath)
    throws IOException
  {
    return new CatalogManager(aContext, aPath);
  }
}
