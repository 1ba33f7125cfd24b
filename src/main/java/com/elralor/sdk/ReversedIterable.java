package com.elralor.sdk;

import java.util.Iterator;
import java.util.List;

/**
 * A list read from its last element to its first, without copying it.
 */
public final class ReversedIterable implements Iterable {
    public final List list;

    public ReversedIterable(List list) {
        this.list = list;
    }

    @Override
    public Iterator iterator() {
        return new ReverseIterator(this.list);
    }
}
