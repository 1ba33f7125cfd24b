/*
 * A lazy Iterator over a FilterSequence's Kotlin Sequence that yields only the items for which
 * SampleFunction.hasNonEmptyBuckets returns true. The state field is -1 while no lookahead has
 * been done, 1 while a matching item is held in nextItem, and 0 once the source is used up. The
 * iterator is read-only.
 */
package com.elralor.sdk;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.sequences.Sequence;

public final class FilteringIterator implements Iterator, Tag2 {
    public Object nextItem;
    public final FilterSequence source;
    public final Iterator iterator;
    public int state;

    public FilteringIterator(FilterSequence filterSequence) {
        this.source = filterSequence;
        Sequence sequence = (Sequence) this.source.sequence;
        this.iterator = new SequenceIterator(sequence);
        this.state = -1;
    }

    /**
     * Pulls items from the source until one passes the test, then stores it and sets state 1. If
     * the source runs out first, state becomes 0 and later calls find nothing more.
     */
    public final void advance() {
        while (this.iterator.hasNext()) {
            Object next = this.iterator.next();
            this.source.getClass();
            if (((Boolean) SampleFunction.hasNonEmptyBuckets.invoke(next)).booleanValue()) {
                this.nextItem = next;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    @Override
    public final boolean hasNext() {
        // The lookahead runs only in state -1, so repeated hasNext calls do not use up items.
        if (this.state == -1) {
            advance();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state == -1) {
            advance();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        }
        // Clearing the held item and going back to state -1 makes the next call fetch a fresh
        // match.
        Object obj = this.nextItem;
        this.nextItem = null;
        this.state = -1;
        return obj;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
