package weblogic.management.console;

import java.util.HashMap;
import java.util.Set;

/**
 * Implements an ordered map.
 */

public final class OrderedMap extends HashMap {

    /**
     * keySet iterates in first-insertion order.
     */
    private Set mKeySet = new OrderedSet();

    /**
     * Only keySet is ordered; entrySet and values keep HashMap order.
     */
    public Set keySet() {
        return mKeySet;
    }

    /**
     * Putting a key that already exists keeps its original position.
     */
    public Object put(Object key, Object value) {
        mKeySet.add(key);
        return super.put(key, value);
    }

    /**
     * The copy keeps its own key order, so removing from it leaves this map's keys alone.
     */
    public Object clone() {
        OrderedMap copy = (OrderedMap) super.clone();
        copy.mKeySet = new OrderedSet();
        copy.mKeySet.addAll(mKeySet);
        return copy;
    }

    public Object remove(Object key) {
        mKeySet.remove(key);
        return super.remove(key);
    }
}
