/*
 * Iterates a chain of vS nodes. It starts at the node after the list's f and follows each node's d
 * link until it reaches f again. The list's e counter is captured at creation and compared on
 * every step, so the iterator fails fast. kind 1 yields each node's f field, and any other kind
 * yields the node itself.
 */
package com.elralor.sdk;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class NodeIterator implements Iterator {
    public final int kind;
    public final wS list;
    public vS next;
    public vS last;
    public int expectedModCount;

    public NodeIterator(wS wSVar, int kind) {
        this.kind = kind;
        this.list = wSVar;
        this.next = wSVar.f.d;
        this.last = null;
        this.expectedModCount = wSVar.e;
    }

    public final Object nextValue() {
        return advance();
    }

    public final vS advance() {
        vS vSVar = this.next;
        wS wSVar = this.list;
        if (vSVar != wSVar.f) {
            // The check runs only while a node remains, so an exhausted iterator throws
            // NoSuchElementException even after the list changed.
            if (wSVar.e != this.expectedModCount) {
                throw new ConcurrentModificationException();
            }
            this.next = vSVar.d;
            this.last = vSVar;
            return vSVar;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final boolean hasNext() {
        return this.next != this.list.f;
    }

    @Override
    public final Object next() {
        // kind 1 unwraps the node's f; every other kind, through nextValue, returns the vS node
        // itself.
        switch (this.kind) {
            case 1:
                return advance().f;
            default:
                return nextValue();
        }
    }

    @Override
    public final void remove() {
        vS vSVar = this.last;
        // One remove is allowed per advance. Clearing last makes a second remove throw
        // IllegalStateException, and copying e afresh keeps this iterator's own removal from
        // tripping the modification check.
        if (vSVar != null) {
            wS wSVar = this.list;
            wSVar.c(vSVar, true);
            this.last = null;
            this.expectedModCount = wSVar.e;
            return;
        }
        throw new IllegalStateException();
    }
}
