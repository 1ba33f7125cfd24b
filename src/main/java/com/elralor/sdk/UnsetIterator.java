/*
 * Single-value iterator: next yields value once and replaces it with the UNSET sentinel, so
 * hasNext turns false and any further next throws NoSuchElementException.
 */
package com.elralor.sdk;

import java.util.NoSuchElementException;

public final class UnsetIterator extends IteratorBase {
    public static final Object UNSET = new Object();
    public Object value;

    @Override
    public final boolean hasNext() {
        return this.value != UNSET;
    }

    @Override
    public final Object next() {
        Object obj = this.value;
        if (obj == UNSET) {
            throw new NoSuchElementException();
        }
        this.value = UNSET;
        return obj;
    }

    public UnsetIterator(int i) {
        super(i);
    }
}
