/*
 * Walks the entries of a gson LinkedTreeMap in linked order, from the node after the header round
 * to the header itself, and fails fast if the map's modification count changes underneath it.
 * next() picks what to hand out from kind, and each step goes through advance(), which checks the
 * count and records the returned entry. remove() deletes that recorded entry and refreshes the
 * expected count, so iteration can go on after a removal.
 */
package com.elralor.sdk;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class NodeIterator implements Iterator {
    public final int kind;
    public final LinkedTreeMap list;
    /**
     * Entry to return next; it equals the header once iteration is done.
     */
    public Map.Entry next;
    /**
     * Entry most recently returned, reset to null by remove so that a second remove without an
     * advance throws IllegalStateException.
     */
    public Map.Entry last;
    /**
     * Snapshot of the map's modCount; any mismatch in advance throws
     * ConcurrentModificationException.
     */
    public int expectedModCount;

    /**
     * Iteration starts at the node after list's header and ends on reaching the header itself.
     */
    public NodeIterator(LinkedTreeMap wSVar, int kind) {
        this.kind = kind;
        this.list = wSVar;
        this.next = TreeNodes.next(TreeNodes.header(wSVar));
        this.last = null;
        this.expectedModCount = TreeNodes.modCount(wSVar);
    }

    public final Object nextValue() {
        return advance();
    }

    public final Map.Entry advance() {
        Map.Entry vSVar = this.next;
        LinkedTreeMap wSVar = this.list;
        // Reaching the header means the circular list is exhausted, so the count check runs only
        // while an element is left.
        if (vSVar != TreeNodes.header(wSVar)) {
            if (TreeNodes.modCount(wSVar) != this.expectedModCount) {
                throw new ConcurrentModificationException();
            }
            this.next = TreeNodes.next(vSVar);
            this.last = vSVar;
            return vSVar;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final boolean hasNext() {
        return this.next != TreeNodes.header(this.list);
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 1:
                // Kind 1 yields the node's key; every other kind yields the node itself.
                return advance().getKey();
            default:
                return nextValue();
        }
    }

    @Override
    public final void remove() {
        Map.Entry vSVar = this.last;
        if (vSVar != null) {
            LinkedTreeMap wSVar = this.list;
            TreeNodes.remove(wSVar, vSVar);
            this.last = null;
            // The removal itself changes modCount, so it is re-read here; without this the next
            // advance would throw.
            this.expectedModCount = TreeNodes.modCount(wSVar);
            return;
        }
        throw new IllegalStateException();
    }
}
