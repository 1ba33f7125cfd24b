/*
 * Accumulates non-null objects into a growable Object array, with size counting the filled slots.
 * The single-element add and the array-backed addAll path call ensureCapacity first, which grows
 * the array or copies it when it is marked shared. The iterator path of addAll hands each element
 * to the subclass's addAndReturn.
 */
package com.elralor.sdk;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class ArrayBuilder {
    public Object[] elements;
    public boolean sharedElements;
    public int size;
    
    public ArrayBuilder(final int initialCapacity) {
        ArgumentChecks.checkNonNegative(initialCapacity, "initialCapacity");
        this.elements = new Object[initialCapacity];
        this.size = 0;
    }
    
    // grows by half plus one, or to the next power of two if that is still too small
    public static int newCapacity(final int oldCapacity, final int minCapacity) {
        // A negative minimum means that size plus the requested count overflowed int.
        if (minCapacity < 0) {
            throw new AssertionError((Object)"cannot store more than MAX_VALUE elements");
        }
        // Example: old 10 gives 16; if 40 are needed, highestOneBit(39) is 32, doubled to 64; a
        // needed 32 gives exactly 32.
        int capacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (capacity < minCapacity) {
            capacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        // Growth near the int limit wraps negative, so that case is capped at Integer.MAX_VALUE.
        return (capacity < 0) ? Integer.MAX_VALUE : capacity;
    }
    
    public final void add(final Object o) {
        // getClass on a null element throws NullPointerException, so nulls never enter the array.
        o.getClass();
        this.ensureCapacity(this.size + 1);
        this.elements[this.size++] = o;
    }
    
    public abstract ArrayBuilder addAndReturn(final Object p0);
    
    public void addUnchecked(final Object o) {
        this.add(o);
    }
    
    public final void addAll(final List list) {
        if (list instanceof Collection) {
            final Collection collection = (Collection)list;
            this.ensureCapacity(this.size + collection.size());
            // Array-backed collections copy straight into elements at the current size and return
            // the new size, relying on the space reserved just above.
            if (collection instanceof ArrayBackedCollection) {
                this.size = ((ArrayBackedCollection)collection).copyInto(this.size, this.elements);
                return;
            }
        }
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            this.addAndReturn(iterator.next());
        }
    }
    
    public final void ensureCapacity(final int minCapacity) {
        final Object[] elements = this.elements;
        if (elements.length < minCapacity) {
            this.elements = Arrays.copyOf(elements, newCapacity(elements.length, minCapacity));
            // Arrays.copyOf yields a fresh array, so it is no longer shared.
            this.sharedElements = false;
            return;
        }
        // a shared array is copied before it is written to
        if (this.sharedElements) {
            this.elements = (Object[])elements.clone();
            this.sharedElements = false;
        }
    }
}
