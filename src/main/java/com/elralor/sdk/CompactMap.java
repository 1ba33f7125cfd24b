package com.elralor.sdk;

import java.util.AbstractMap;

/**
 * A map that keeps its keys and values in two parallel arrays, slot by slot, with entryCount
 * slots in use. modCount changes with every structural change (a removal advances it by 32), so
 * its iterators (ObjectIterator) fail fast.
 */
public abstract class CompactMap extends AbstractMap {
    public int modCount;
    public int entryCount;

    public abstract Object[] keyArray();

    public abstract Object[] valueArray();
}
