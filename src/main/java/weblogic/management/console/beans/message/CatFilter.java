package weblogic.management.console.beans.message;

import java.io.File;
import java.io.FileFilter;

/**
 * This class filters catalog (.xml) files from the msgcat directory.
 */
class CatFilter implements FileFilter {
    /**
     * Case-sensitive suffix test on the full path, so a directory whose name ends in .xml also
     * passes.
     */
    public boolean
    accept(File file) {
        return file.toString().endsWith(".xml");
    }
}
