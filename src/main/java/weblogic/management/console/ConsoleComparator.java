/*
 * Orders mixed console values case-insensitively, picking a rule from the runtime types of both
 * arguments; the first matching branch wins. Nulls sort last. Apart from two equal Booleans, a tie
 * returns -1 rather than 0, so a TreeSet using this comparator keeps both entries whose names
 * differ only by case. The constructor is protected, so callers use the shared CONSOLE_COMPARATOR.
 */
package weblogic.management.console;

import java.util.Comparator;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.Acl;
import weblogic.management.configuration.Principal;

public class ConsoleComparator
       implements Comparator {
  public static final Comparator CONSOLE_COMPARATOR =
    new ConsoleComparator();
  protected ConsoleComparator() {}
  public int compare(Object o1, Object o2) {
    int results;
    if(o1 == null && o2 == null) {
      // Two nulls also yield 1, as does any null first argument, which places nulls at the end.
      results = 1;
    } else if(o1 == null) {
      results = 1;
    } else if(o2 == null) {
      results = -1;
    } else if(o1 instanceof String && o2 instanceof String) {
      // Upper-casing both sides makes "abc" and "ABC" tie, and that tie becomes -1 below.
      int result = ((String)o1).toUpperCase().compareTo(((String)o2).toUpperCase());
      if(result == 0) {
        results = -1;
      } else {
        results = result;
      }
    } else if(o1 instanceof WebLogicMBean && o2 instanceof WebLogicMBean) {
      // MBeans, object names, principals and ACLs are all ordered by getName, compared in the same
      // case-insensitive way.
      int result = ((WebLogicMBean)o1).getName().toUpperCase().compareTo(((WebLogicMBean)o2).getName().toUpperCase());
      if(result == 0) {
        results = -1;
      } else {
        results = result;
      }
    } else if(o1 instanceof WebLogicObjectName && o2 instanceof WebLogicObjectName) {
      int result = ((WebLogicObjectName)o1).getName().toUpperCase().compareTo(((WebLogicObjectName)o2).getName().toUpperCase());
      if(result == 0) {
        results = -1;
      } else {
        results = result;
      }
    } else if(o1 instanceof Principal && o2 instanceof Principal) {
      int result = ((Principal)o1).getName().toUpperCase().compareTo(((Principal)o2).getName().toUpperCase());
      if(result == 0) {
        results = -1;
      } else {
        results = result;
      }
    } else if(o1 instanceof Acl && o2 instanceof Acl) {
      int result = ((Acl)o1).getName().toUpperCase().compareTo(((Acl)o2).getName().toUpperCase());
      if(result == 0) {
        results = -1;
      } else {
        results = result;
      }
    } else if(o1 instanceof Number && o2 instanceof Number) {
      // The arguments are swapped, so numbers sort descending: for 3 and 5, 5 compared with 3 is
      // positive, so 3 is placed after 5.
      int result = ((Comparable)o2).compareTo(o1);
      if(result == 0) {
        results = -1;
      } else {
        results = result;
      }
    } else if(o1 instanceof Boolean && o2 instanceof Boolean) {
      if(((Boolean)o1).booleanValue() == ((Boolean)o2).booleanValue()) {
        results = 0;
      } else {
        // Unequal Booleans put false before true, because a true o1 returns 1.
        results = ((((Boolean)o1).booleanValue())?(1):(-1));
      }
    } else if(o1 instanceof Comparable && o2 instanceof Comparable) {
      int result = ((Comparable)o1).compareTo(o2);
      if(result == 0) {
        results = -1;
      } else {
        results = result;
      }
    } else {
      // Fallback for unrelated types compares the upper-cased toString text.
      int result = o1.toString().toUpperCase().compareTo(o2.toString().toUpperCase());
      if(result == 0) {
        results = -1;
      } else {
        results = result;
      }
    }
    return results;
  }
}
