/*
 * Value wrapper around an int array, with element-wise equality, a list-style hash and a bracketed
 * text form. The array is kept by reference, so later writes to the caller's array change equality
 * and the hash. The length is captured once, at construction.
 */
package com.elralor.sdk;

import com.google.common.base.Preconditions;

import java.io.Serializable;

public final class IntArrayWrapper implements Serializable {
    public static final int ZERO;
    public final int[] values;
    public final int length;

    static {
        ZERO = 0;
        new IntArrayWrapper(new int[0]);
    }

    /**
     * A null array throws NullPointerException when its length is read.
     */
    public IntArrayWrapper(int[] iArr) {
        int length = iArr.length;
        this.values = iArr;
        this.length = length;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IntArrayWrapper)) {
            return false;
        }
        IntArrayWrapper intArrayWrapper = (IntArrayWrapper) obj;
        int length = intArrayWrapper.length;
        int i = this.length;
        // Lengths are compared first, so arrays of different sizes are unequal without any element
        // being scanned.
        if (i != length) {
            return false;
        }
        // The index checks always pass here because both lengths equal i. The first differing
        // element returns false.
        for (int i2 = 0; i2 < i; i2++) {
            Preconditions.checkElementIndex(i2, i);
            int[] iArr = this.values;
            int i3 = iArr[i2];
            Preconditions.checkElementIndex(i2, intArrayWrapper.length);
            if (i3 != intArrayWrapper.values[i2]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < this.length; i2++) {
            i = (i * 31) + this.values[i2];
        }
        return i;
    }

    @Override
    public final String toString() {
        int i = this.length;
        if (i == 0) {
            return "[]";
        }
        // Five characters per element is only a starting capacity. For [1, 2] the output is "[1,
        // 2]".
        StringBuilder sb = new StringBuilder(i * 5);
        sb.append('[');
        int[] iArr = this.values;
        sb.append(iArr[0]);
        for (int i2 = 1; i2 < i; i2++) {
            sb.append(", ");
            sb.append(iArr[i2]);
        }
        sb.append(']');
        return sb.toString();
    }
}
