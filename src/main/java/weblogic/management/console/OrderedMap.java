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

    public Object remove(Object key) {
        mKeySet.remove(key);
        return super.remove(key);
    }
}
