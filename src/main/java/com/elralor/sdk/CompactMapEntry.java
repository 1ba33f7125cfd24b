package com.elralor.sdk;

import java.util.Map;

/** The entry in one slot of a CompactMap: its key and value are read from, and set in, that slot. */
public final class CompactMapEntry implements Map.Entry {
    public final CompactMap map;
    public final int index;

    public CompactMapEntry(CompactMap map, int index) {
        this.map = map;
        this.index = index;
    }

    @Override
    public Object getKey() {
        return this.map.keyArray()[this.index];
    }

    @Override
    public Object getValue() {
        return this.map.valueArray()[this.index];
    }

    @Override
    public Object setValue(Object value) {
        Object[] values = this.map.valueArray();
        Object previous = values[this.index];
        values[this.index] = value;
        return previous;
    }
}
