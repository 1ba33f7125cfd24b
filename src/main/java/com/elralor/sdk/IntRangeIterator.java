/*
 * Iterates ints from a start to an inclusive end by a fixed step, in either direction, and refuses
 * removal.
 */
package com.elralor.sdk;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntRangeIterator implements Iterator, Tag2 {
    public final int step;
    public final int end;
    public boolean more;
    public int current;

    public IntRangeIterator(int i, int i2, int i3) {
        this.step = i3;
        this.end = i2;
        boolean z = true;
        // The range is empty when a positive step starts above end, or a non-positive step starts
        // below end. In that case more is false and current is set to end.
        if (i3 <= 0 ? i < i2 : i > i2) {
            z = false;
        }
        this.more = z;
        this.current = !z ? i2 : i;
    }

    public final int nextInt() {
        int i = this.current;
        // Iteration stops only when current equals end exactly, so end must be start plus a whole
        // number of steps. For example, (1, 5, 2) yields 1, 3, 5, and then hasNext is false.
        if (i == this.end) {
            if (!this.more) {
                throw new NoSuchElementException();
            }
            this.more = false;
            return i;
        }
        this.current = this.step + i;
        return i;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.more;
    }

    @Override // java.util.Iterator
    public final Object next() {
        return Integer.valueOf(nextInt());
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
