/*
 * Accepts any directory, or any name containing ".properties" or ".log" anywhere, such as
 * "a.log.bak".
 */
package weblogic.management.console;

import java.io.File;
import java.io.FilenameFilter;

public class ConversionToolFilenameFilter
      implements FilenameFilter {
  public boolean accept(File dir, String name) {
    return name.indexOf(".properties") != -1
        || name.indexOf(".log") != -1
        || new File(dir, name).isDirectory();
  }
}
