package com.elralor.sdk;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Walks a list backwards through a list iterator that starts past its last element.
 */
public final class ReverseIterator implements Iterator {
    public final ListIterator listIterator;

    public ReverseIterator(List list) {
        this.listIterator = list.listIterator(list.size());
    }

    @Override
    public boolean hasNext() {
        return this.listIterator.hasPrevious();
    }

    @Override
    public Object next() {
        return this.listIterator.previous();
    }

    @Override
    public void remove() {
        this.listIterator.remove();
    }
}
