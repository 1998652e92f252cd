package weblogic.management.console;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An ordered List based Set. Elements keep their insertion order and
 * duplicates are not added.
 *
 */
final class OrderedSet extends AbstractSet {

    /**
     * Keeps insertion order. contains is a linear scan, so add and remove cost O(n) in the set
     * size.
     */
    private List mElements = new ArrayList();

    public boolean add(Object obj) {
        if (mElements.contains(obj)) {
            // duplicates are not added
            return false;
        }
        else {
            return mElements.add(obj);
        }
    }

    public Iterator iterator() {
        return mElements.iterator();
    }

    public boolean remove(Object obj) {
        if (mElements.contains(obj)) {
            // Removes the first equal element, and there is only one because add rejects
            // duplicates.
            return mElements.remove(obj);

        }
        else {
            return false;
        }
    }

    public int size() {
        return mElements.size();
    }
}
