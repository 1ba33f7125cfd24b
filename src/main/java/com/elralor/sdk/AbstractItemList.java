/*
 * Adapts a list defined by abstract count, getItem and removeAt to AbstractList: the final size()
 * returns count() and the final remove(int) delegates to removeAt.
 */
package com.elralor.sdk;

import java.util.AbstractList;
import java.util.List;

public abstract class AbstractItemList extends AbstractList implements List, SizedList {
    public abstract int count();

    public abstract Object getItem(int i);

    public abstract Object removeAt(int i);

    @Override // java.util.AbstractList
    public final Object remove(int i) {
        return removeAt(i);
    }

    @Override // java.util.AbstractCollection
    public final int size() {
        return count();
    }
}
