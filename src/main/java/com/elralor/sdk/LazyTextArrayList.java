/*
 * Keeps text values in an ArrayList. Each write first calls ensureMutable, and a read-only view or
 * a copy with a larger capacity can be taken.
 */
package com.elralor.sdk;

import java.util.ArrayList;
import java.util.RandomAccess;

/**
 * Growable list of text values; writes require it to be mutable.
 */
public final class LazyTextArrayList extends AbstractList2 implements LazyTextList, RandomAccess {
    private final ArrayList list;

    public LazyTextArrayList(int capacity) {
        this.list = new ArrayList(capacity);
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
    public final Object set(int index, Object value) {
        // set changes no list structure, so unlike add and remove it leaves modCount as it is.
        ensureMutable();
        return this.list.set(index, value);
    }

    @Override
    public final void add(int index, Object value) {
        ensureMutable();
        this.list.add(index, value);
        // Counting the change lets iterators that check modCount notice that an element was added
        // while they ran.
        this.modCount++;
    }

    @Override
    public final Object remove(int index) {
        ensureMutable();
        Object value = this.list.remove(index);
        this.modCount++;
        return value;
    }

    @Override
    public final GrowableList withCapacity(int capacity) {
        // The copy must hold every element, so a capacity below the size is refused: size 3 with
        // capacity 2 throws.
        if (capacity < size()) {
            throw new IllegalArgumentException();
        }
        LazyTextArrayList copy = new LazyTextArrayList(capacity);
        // The copy is a new list with the same elements, so later writes to either list don't
        // reach the other.
        copy.list.addAll(this.list);
        return copy;
    }

    @Override
    public final java.util.List unmodifiableView() {
        // The view wraps this list only while its mutable flag is set; otherwise the list itself
        // is returned.
        return this.mutable ? new ReadOnlyTextList(this) : this;
    }
}
