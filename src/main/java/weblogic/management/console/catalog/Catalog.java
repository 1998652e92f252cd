package weblogic.management.console.catalog;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;

/**
 * The console's texts in one language, by key.
 */
public class Catalog
{
  private String     mName;
  private Locale     mDefaultLocale;
  private String     mCharset;
  private String     mHelpPath;
  private Properties mTexts;

  Catalog(String aName, Locale aDefaultLocale, String aCharset,
          String aHelpPath, Properties aTexts)
  {
    mName = aName;
    mDefaultLocale = aDefaultLocale;
    mCharset = aCharset;
    mHelpPath = aHelpPath;
    mTexts = aTexts;
  }

  /**
   * The charset of the pages in this language; empty for none.
   */
  public String getCharset()
  {
    return mCharset;
  }

  public Locale getDefaultLocale()
  {
    return mDefaultLocale;
  }

  /**
   * The text of a key with {0}, {1}, ... filled from the arguments, in
   * MessageFormat's syntax.
   */
  public String getFormattedText(String aKey, Object... aArguments)
  {
    return MessageFormat.format(getText(aKey), aArguments);
  }

  public String getHelpPath()
  {
    return mHelpPath;
  }

  public String getName()
  {
    return mName;
  }

  /**
   * The text of a key, or the key itself where the catalog has none.
   */
  public String getText(String aKey)
  {
    return mTexts.getProperty(aKey, aKey);
  }
}
