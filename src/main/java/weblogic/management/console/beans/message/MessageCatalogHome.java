package weblogic.management.console.beans.message;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collection;

import weblogic.i18n.tools.MessageCatalog;
import weblogic.i18n.tools.MessageCatalogParser;

/**
 * This class finds and loads message catalogs from the msgcat directory
 * and wraps them in {@link MessageCatalogBeanImpl MessageCatalogBeanImpl}
 * instances.
 */
public abstract class MessageCatalogHome {

    /**
     * Created once with the class and reused for every catalog load.
     */
    private static final
    FileFilter CAT_FILTER =
	new CatFilter();

    private static final
    MessageCatalogParser PARSER =
	new MessageCatalogParser(true);

    /**
     * Creates an empty catalog bean.
     */
    public static 
    MessageCatalogBean createCatalog() {
	return new MessageCatalogBeanImpl(new MessageCatalog());
    }

    /**
     * Finds a named catalog, in this case, designated by its full path.
     * The matching catalog is parsed when it is found. Returns null if no
     * catalog matches or the catalog cannot be parsed.
     */
    public static MessageCatalogBean
    getCatalog(String name)
    {
	File[] cats = getCatalogFiles();
	File target = null;

	new ArrayList();

	for(int i = 0; i < cats.length; i++) {
	    // Compares against the path exactly as File.toString gives it, so name must use the same
	    // form and separators as the directory listing.
	    if(name.equals(cats[i].toString())) {
		try {
		    target = cats[i];
		    // A parse failure is swallowed and reported as null, the same result as a missing
		    // catalog.
		    return makeCatalogBean(target);
		} catch(Exception e) {
		    // this happens!
		    return null;
		}
	    }
	}
	
	// no catalog exists
	return null;
    }

    /**
     * Lists the catalog files in the msgcat directory, which the system
     * property console.msgcat names; an absent directory holds none.
     */
    private static File[]
    getCatalogFiles() {
        File[] cats = new File(System.getProperty("console.msgcat",
            "c:/weblogic/dev/src_stage/weblogic/msgcat")).listFiles(CAT_FILTER);
        return (cats == null) ? new File[0] : cats;

    }

    /**
     * Parses all catalog files; catalogs that fail to parse are reported
     * and skipped.
     */
    public static
    MessageCatalogBean[] getCatalogs()
        throws Exception
    {
	File[] cats = getCatalogFiles();
	Collection r = new ArrayList();

	for(int i = 0; i < cats.length; i++) {
	    try {
	        // A bad catalog is logged and skipped so the rest still load; the result can be
	        // shorter than the file list.
	        r.add(makeCatalogBean(cats[i]));
	    } catch(Exception e) {

		// this happens!

	        System.out.println("ERROR PARSING CATALOG '" + cats[i] + 
	            "' FOR CONSOLE ");
		e.printStackTrace();
	    }
	}

	MessageCatalogBean[] result = new 
	    MessageCatalogBean[r.size()];

	r.toArray(result);

	return result;
    }

    private static MessageCatalogBean
    makeCatalogBean(File file)
        throws Exception
    {
        return new MessageCatalogBeanImpl(PARSER.parse(file.toString()));
    }
}
