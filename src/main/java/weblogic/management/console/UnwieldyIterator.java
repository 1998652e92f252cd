package weblogic.management.console;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * This iterator assures that the results of some (potentially very large) original 
 * iterator are sorted conveniently, albeit incompletely.
 *
 */
public class UnwieldyIterator implements Iterator {
	
	// Number of leading elements that are pre-sorted when no limit is given.
	private static final int DEFAULT_MAXSORT = 3000;
	private static final Comparator DEFAULT_COMPARATOR = ConsoleComparator.CONSOLE_COMPARATOR;	

	private Iterator mWrappedIterator;
	private Iterator mPresortedSetIterator;
	private TreeSet mPresortedSet;
	private boolean mSortedEmAll;
		
	/**
	 * Provides this iterator with a particular iterator whose elements the 
	 * client wants sorted.  Sorts up to the default number of leading elements.
	 */
	public UnwieldyIterator(Iterator iterator) {
		this(iterator, DEFAULT_MAXSORT);
	}
	
	/**
	 * Provides this iterator with a particular iterator whose elements this
	 * iterator promises to sort.
	 * @param maxSort Maximum number of elements to sort before returning any results.
	 */
	public UnwieldyIterator(Iterator iterator, int maxSort) {
		this(iterator, maxSort, DEFAULT_COMPARATOR);
	}
	
	public UnwieldyIterator(Iterator iterator, int maxSort, final Comparator comparator) {		
		mWrappedIterator = iterator;
		// Elements that the comparator finds equal are all kept, in their original order: the set
		// places a later one after an earlier one.
		mPresortedSet = new TreeSet(new Comparator() {
			public int compare(Object o1, Object o2) {
				int result = comparator.compare(o1, o2);
				return (result == 0) ? 1 : result;
			}
		});
		
		// Pull up to maxSort leading elements into the sorted set
		while (--maxSort >= 0 && iterator.hasNext()) {
			mPresortedSet.add(iterator.next());			
		}

		// True only when fewer than maxSort elements existed. Exactly maxSort elements gives false
		// even though all were sorted.
		mSortedEmAll = maxSort >= 0;

		// Sorted elements are returned first, then the rest of the wrapped iterator
		mPresortedSetIterator = mPresortedSet.iterator();
	}
	
	private Iterator getCurrentIterator() {
		// Once the sorted elements are used up, the rest of the wrapped iterator follows in its
		// original, unsorted order.
		return (mPresortedSetIterator.hasNext()) ? mPresortedSetIterator : mWrappedIterator;
	}
	
	public boolean hasNext() {
		return getCurrentIterator().hasNext();
	}
	
	/**
	 * Whether the wrapped iterator ran out before the sort limit was reached.
	 */
	public boolean isAllSorted() {
		return mSortedEmAll;
	}
	
	public Object next() {
		return getCurrentIterator().next();
	}
	
	public void remove() {
		getCurrentIterator().remove();
	}
}
