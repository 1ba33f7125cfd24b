package com.elralor.sdk;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/** Walks a Kotlin sequence one element at a time, through the iterator the sequence gives. */
public final class SequenceIterator implements Iterator {
    private final Iterator inner;

    public SequenceIterator(Sequence sequence) {
        this.inner = sequence.iterator();
    }

    @Override
    public boolean hasNext() {
        return this.inner.hasNext();
    }

    @Override
    public Object next() {
        return this.inner.next();
    }
}
