/*
 * Wraps a LazyTextList as a random-access List whose get and size forward to it. AbstractList
 * leaves add, set and remove throwing UnsupportedOperationException.
 */
package com.elralor.sdk;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

/**
 * Read-only view of a text list.
 */
public final class ReadOnlyTextList extends AbstractList implements LazyTextList, RandomAccess {
    private final LazyTextList list;

    public ReadOnlyTextList(LazyTextList list) {
        this.list = list;
    }

    @Override
    public final Object get(int index) {
        return this.list.get(index);
    }

    @Override
    public final int size() {
        return this.list.size();
    }

    @Override
    public final List unmodifiableView() {
        // The list is already read-only, so it serves as its own view.
        return this;
    }
}
