/*
 * An immutable set of map entries that keeps an entry array, a count and a backing map. Membership
 * is decided by looking the key up in map. Array copying and list iteration both go through the
 * list view that createAsList builds over this set.
 */
package com.elralor.sdk;

import java.util.Map;

public final class RegularEntrySet extends ImmutableSetBase {
    public final transient EmptyHeaders map;
    public final transient Object[] entries;
    public final transient int size;

    /**
     * Only Map.Entry objects can match. Any other object, including null, returns false.
     */
    public final boolean contains(Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) object;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry whose value is null is never contained. Otherwise it matches when map
            // returns an equal value for its key, so keys are compared by map's own lookup rule.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    public final int copyIntoArray(int i, Object[] objArr) {
        return asList().copyIntoArray(i, objArr);
    }

    /**
     * Always reports true, so this set is treated as a view over other data.
     */
    public final boolean isPartialView() {
        return true;
    }

    public final ListIteratorView listIterator() {
        return asList().listIterator(0);
    }

    public final ImmutableListBase createAsList() {
        return new EntrySetAsList(this);
    }

    public final int size() {
        return this.size;
    }

    public RegularEntrySet(EmptyHeaders map, Object[] objArr, int i) {
        this.map = map;
        this.entries = objArr;
        this.size = i;
    }
}
