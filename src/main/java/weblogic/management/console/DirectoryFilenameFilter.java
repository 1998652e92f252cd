package weblogic.management.console;

import java.io.File;
import java.io.FilenameFilter;

/**
 * This is a filename filter that returns the directories in an array of
 * filenames.
 *
 *
 */
public class DirectoryFilenameFilter
  implements FilenameFilter
{
  /**
   * Test if the filename passed in is a directory.
   */
  public boolean accept(File dir, String filename)
  {
    File f = new File(dir, filename);
    return f.isDirectory();
  }
}
