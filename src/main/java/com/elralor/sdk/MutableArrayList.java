/*
 * A random-access list backed by an array. Its size is count, which can be smaller than the
 * backing array's length. Each write first calls ensureMutable, and the shared EMPTY instance has
 * mutable set to false in the static block. Appends grow a full array by about half, inserts shift
 * the tail right, removes shift it left, and each successful change bumps modCount. withCapacity
 * returns a new list over a copied array of the requested length.
 */
package com.elralor.sdk;

import java.util.Arrays;
import java.util.RandomAccess;

public final class MutableArrayList extends AbstractList2 implements RandomAccess {
    public static final MutableArrayList EMPTY = new MutableArrayList(0, new Object[0]);
    public Object[] elements;
    public int count;

    static {
        EMPTY.mutable = false;
    }

    public MutableArrayList(int count, Object[] elements) {
        this.elements = elements;
        this.count = count;
    }

    @Override
    public final boolean add(Object t) {
        ensureMutable();
        int i = this.count;
        Object[] tArr = this.elements;
        if (i == tArr.length) {
            // The new length is (n*3)/2+1: a full array of 0 becomes 1, 4 becomes 7, and 10
            // becomes 16. The +1 lets a zero-length array grow.
            this.elements = Arrays.copyOf(tArr, (i * 3) / 2 + 1);
        }
        Object[] tArr2 = this.elements;
        int i2 = this.count;
        this.count = i2 + 1;
        tArr2[i2] = t;
        this.modCount++;
        return true;
    }

    @Override
    public final void add(int i, Object t) {
        ensureMutable();
        // Valid insert positions are 0 to count, inclusive, and inserting at count appends. Any
        // other index, including a negative one, reaches the exception below.
        if (i >= 0) {
            int i2 = this.count;
            if (i <= i2) {
                Object[] tArr = this.elements;
                if (i2 < tArr.length) {
                    // While there is spare room, the tail from i is shifted one slot right in
                    // place to open the gap.
                    System.arraycopy(tArr, i, tArr, i + 1, i2 - i);
                } else {
                    // When the array is full, a larger array is allocated and the head and tail
                    // are copied around the gap at i, so each element moves only once.
                    Object[] tArr2 = new Object[ArgChecks.scaledSize(i2, 3, 2, 1)];
                    System.arraycopy(tArr, 0, tArr2, 0, i);
                    System.arraycopy(this.elements, i, tArr2, i + 1, this.count - i);
                    this.elements = tArr2;
                }
                this.elements[i] = t;
                this.count++;
                this.modCount++;
                return;
            }
        }
        throw new IndexOutOfBoundsException(ArgChecks.indexMessage(i, "Index:", ", Size:").append(this.count).toString());
    }

    @Override
    public final GrowableList withCapacity(int i) {
        if (i >= this.count) {
            // The array is copied, so later adds or sets on either list do not show in the other.
            // A capacity below count throws IllegalArgumentException.
            return new MutableArrayList(this.count, Arrays.copyOf(this.elements, i));
        }
        throw new IllegalArgumentException();
    }

    public final void checkIndex(int i) {
        // Reads, sets and removes accept only 0 to count-1, so slots at or past count are never
        // returned.
        if (i < 0 || i >= this.count) {
            throw new IndexOutOfBoundsException(ArgChecks.indexMessage(i, "Index:", ", Size:").append(this.count).toString());
        }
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
        Object[] tArr = this.elements;
        Object t = tArr[i];
        int i2 = this.count;
        // The elements after i move left by one. Removing the last element skips the copy.
        if (i < i2 - 1) {
            System.arraycopy(tArr, i + 1, tArr, i, (i2 - i) - 1);
        }
        this.count--;
        this.modCount++;
        return t;
    }

    @Override
    public final Object set(int i, Object t) {
        ensureMutable();
        checkIndex(i);
        Object[] tArr = this.elements;
        Object t2 = tArr[i];
        tArr[i] = t;
        this.modCount++;
        return t2;
    }

    @Override
    public final int size() {
        return this.count;
    }
}
