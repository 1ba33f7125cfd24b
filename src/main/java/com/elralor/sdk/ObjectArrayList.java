/*
 * Implements a list over a growable Object array, with a separate size and a mutability flag set
 * at construction. Changes check mutability with ensureMutable() and bounds against size, not the
 * array length. They shift elements with System.arraycopy and bump modCount. The array grows by
 * about half when it is full, and withCapacity gives a mutable copy with room for more elements.
 */
package com.elralor.sdk;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends AbstractList2 implements RandomAccess {
    /**
     * Shared zero-length instance, created with mutable set to false.
     */
    public static final ObjectArrayList EMPTY = new ObjectArrayList(new Object[0], 0, false);
    public Object[] elements;
    public int size;

    public ObjectArrayList(Object[] array, int count, boolean mutable) {
        this.mutable = mutable;
        this.elements = array;
        this.size = count;
    }

    public final void checkIndex(int i) {
        // Valid indices run from 0 to size - 1. Capacity beyond size is never readable through
        // get.
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(ArgChecks.indexMessage(i, "Index:", ", Size:").append(this.size).toString());
        }
    }

    @Override
    public final void add(int i, Object obj) {
        ensureMutable();
        // Insertion allows i == size, which appends. Anything outside 0..size throws.
        if (i >= 0) {
            int count = this.size;
            if (i <= count) {
                Object[] array = this.elements;
                if (count < array.length) {
                    System.arraycopy(array, i, array, i + 1, count - i);
                } else {
                    // When the array is full, the new array is sized by ArgChecks.scaledSize. The
                    // elements before i are copied, and the tail is copied one slot right, leaving
                    // i free.
                    Object[] grown = new Object[ArgChecks.scaledSize(count, 3, 2, 1)];
                    System.arraycopy(array, 0, grown, 0, i);
                    System.arraycopy(this.elements, i, grown, i + 1, this.size - i);
                    this.elements = grown;
                }
                this.elements[i] = obj;
                this.size++;
                this.modCount++;
                return;
            }
        }
        throw new IndexOutOfBoundsException(ArgChecks.indexMessage(i, "Index:", ", Size:").append(this.size).toString());
    }

    @Override
    public final boolean add(Object obj) {
        ensureMutable();
        int count = this.size;
        Object[] array = this.elements;
        if (count == array.length) {
            // Growth is count * 3 / 2 + 1. For example, 10 becomes 16, and the zero-length array
            // becomes 1.
            this.elements = Arrays.copyOf(array, ((count * 3) / 2) + 1);
        }
        Object[] current = this.elements;
        int index = this.size;
        this.size = index + 1;
        current[index] = obj;
        this.modCount++;
        return true;
    }

    @Override
    public final GrowableList withCapacity(int i) {
        // The new capacity must hold all current elements, or IllegalArgumentException is thrown.
        if (i < this.size) {
            throw new IllegalArgumentException();
        }
        return new ObjectArrayList(Arrays.copyOf(this.elements, i), this.size, true);
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return this.elements[i];
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        Object[] array = this.elements;
        Object obj = array[i];
        int count = this.size;
        if (i < count - 1) {
            // The tail moves one slot left. Removing the last element needs no copy.
            System.arraycopy(array, i + 1, array, i, (count - i) - 1);
        }
        this.size--;
        this.modCount++;
        return obj;
    }

    @Override
    public final Object set(int i, Object obj) {
        ensureMutable();
        checkIndex(i);
        Object[] array = this.elements;
        Object previous = array[i];
        array[i] = obj;
        this.modCount++;
        return previous;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
