/*
 * Collects cell values for a table, one HashMap of column name to value per row object, and
 * returns the rows ordered by chosen columns. Every accessor goes through getBeanMap, which
 * creates a row's map on first use, so getValue and hasValue also add the row. sort builds one
 * TableRowComparator per column name, in the order given, inside a CompositeComparator.
 */
package weblogic.management.console;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class TableRowData {
	class TableRowComparator extends ConsoleComparator {
		private String mColumnName;
		
		public TableRowComparator(String columnName) {
			mColumnName = columnName;
		}
		
		/**
		 * Equal cells, and two empty ones, compare as 0, so that the next column decides:
		 * ConsoleComparator answers the same sign both ways for them, never 0.
		 */
		public int compare(Object o1, Object o2) {
			// Reads cells through the enclosing TableRowData; a row without this column yields
			// null.
			Object v1 = getValue(o1, mColumnName);
			Object v2 = getValue(o2, mColumnName);
			int result = super.compare(v1, v2);
			return (result == super.compare(v2, v1)) ? 0 : result;
		}
	}
	
    /**
     * Rows are matched by equals and hashCode, so two equal bean objects share one row.
     */
    private Map mBeanMaps = new HashMap();

    public void addBean(Object bean) {
    	getBeanMap(bean);
    }
    
    private Map getBeanMap(Object bean) {
    	Map beanMap = (Map) mBeanMaps.get(bean);
    	if (null == beanMap) {
    		mBeanMaps.put(bean, beanMap = new HashMap());
    	}
    	return beanMap;
    }

    public Object getValue(Object bean, String colName) {
        return getBeanMap(bean).get(colName);
    }
    
    public boolean hasValue(Object bean, String colName) {
        return getBeanMap(bean).containsKey(colName);
    }

    public void setValue(Object bean, String colName, double value) {
        setValue(bean, colName, new Double(value));
    }

    public void setValue(Object bean, String colName, int value) {
        setValue(bean, colName, new Integer(value));
    }

    public void setValue(Object bean, String colName, long value) {
        setValue(bean, colName, new Long(value));
    }

    public void setValue(Object bean, String colName, Object value) {
		getBeanMap(bean).put(colName, value);
    }

    public void setValue(Object bean, String colName, boolean value) {
        setValue(
            bean, colName,
            new Boolean(value)
        );
    }
    
    public Collection sort(String [] columnNames) {
    	CompositeComparator comparator = new CompositeComparator();
    	
    	for (int i = 0; i < columnNames.length; i++) {
    		comparator.add(new TableRowComparator(columnNames[i]));
    	}
    	
  		// Keys come out in HashMap order, and rows the comparator reports as ties keep that order,
  		// since Arrays.sort on objects is stable. The list returned is a fixed-size view of this
  		// array.
  		Object [] keys = mBeanMaps.keySet().toArray();
  		
    	Arrays.sort(keys, comparator);
    	
    	return Arrays.asList(keys);
    }
}
