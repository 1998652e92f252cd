/*
 * Chains comparators: compare asks each added comparator in the order added and returns the first
 * nonzero result, so later ones only break ties.
 */
package weblogic.management.console;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

public class CompositeComparator
       implements Comparator {
  private ArrayList mComparators;
  public void add(Comparator comparator) {
    if(mComparators == null) { mComparators = new ArrayList(); }
    mComparators.add(comparator);
  }
  public int compare(Object o1, Object o2) {
    int results;
    // With no comparators added, or when all of them return 0, the two objects compare as equal.
    if(mComparators == null) {
      results = 0;
    } else {
      int result;
      Iterator i = mComparators.iterator();
      while(true) {
        if(!(i.hasNext())) { results = 0; break; }
        result = ((Comparator)i.next()).compare(o1, o2);
        if(result != 0) { results = result; break; }
      }
    }
    return results;
  }
}
