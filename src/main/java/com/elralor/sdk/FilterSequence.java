package com.elralor.sdk;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * The bucket results of a sequence that hold values (SampleFunction.hasNonEmptyBuckets): each walk
 * is a FilteringIterator over the sequence it was made with.
 */
public final class FilterSequence implements Sequence {
    public final Object sequence;

    public FilterSequence(Sequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public Iterator iterator() {
        return new FilteringIterator(this);
    }
}
