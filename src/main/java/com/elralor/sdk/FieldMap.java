package com.elralor.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The fields of a field set: the first entries in a sorted array list, the rest in overflow maps
 * (ascending and descending). Once immutable, the overflow maps are read-only.
 */
public final class FieldMap {
    public final List entryList = new ArrayList();
    public Map overflowEntries = new TreeMap();
    public Map overflowEntriesDescending = new TreeMap(Collections.reverseOrder());
    public boolean immutable;

    public static FieldMap newFieldMap() {
        return new FieldMap();
    }

    public final Map.Entry getArrayEntryAt(int index) {
        return (Map.Entry) this.entryList.get(index);
    }

    public final Set getOverflowEntries() {
        return this.overflowEntries.isEmpty() ? Collections.emptySet() : this.overflowEntries.entrySet();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldMap)) {
            return false;
        }
        FieldMap other = (FieldMap) o;
        return this.entryList.equals(other.entryList) && this.overflowEntries.equals(other.overflowEntries);
    }

    @Override
    public final int hashCode() {
        return this.entryList.hashCode() + this.overflowEntries.hashCode();
    }
}
