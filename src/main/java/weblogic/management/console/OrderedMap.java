package weblogic.management.console;

import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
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
     * Only keySet is ordered; entrySet and values keep HashMap order. A key
     * removed through keySet or its iterator leaves the map too.
     */
    public Set keySet() {
        return new AbstractSet() {
            public Iterator iterator() {
                final Iterator keys = mKeySet.iterator();
                return new Iterator() {
                    private Object mKey;
                    public boolean hasNext() { return keys.hasNext(); }
                    public Object next() { return mKey = keys.next(); }
                    public void remove() {
                        keys.remove();
                        OrderedMap.super.remove(mKey);
                    }
                };
            }
            public int size() { return mKeySet.size(); }
        };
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

    /**
     * Through put, in the order of the map's keySet, so that the new keys join keySet.
     */
    public void putAll(Map map) {
        for (Iterator i = map.keySet().iterator(); i.hasNext();) {
            Object key = i.next();
            put(key, map.get(key));
        }
    }

    public void clear() {
        mKeySet.clear();
        super.clear();
    }
}
