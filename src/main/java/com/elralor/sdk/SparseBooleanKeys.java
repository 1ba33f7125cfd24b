/*
 * Wraps a SparseBooleanArray and gives index-based key access plus content-based equals and
 * hashCode. When BuildInfo.SDK_INT is below 24, equality and hashing use only the size and the
 * keys, not the boolean values. From 24 onward they delegate to the array's own equals and
 * hashCode.
 */
package com.elralor.sdk;

import android.util.SparseBooleanArray;

public final class SparseBooleanKeys {
    public final SparseBooleanArray values;

    public SparseBooleanKeys(SparseBooleanArray values) {
        this.values = values;
    }

    public final int getKey(int index) {
        SparseBooleanArray sparseBooleanArray = this.values;
        // Indexes outside 0 to size-1 are rejected before keyAt is called.
        Preconditions.checkIndex(index, sparseBooleanArray.size());
        return sparseBooleanArray.keyAt(index);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SparseBooleanKeys)) {
            return false;
        }
        SparseBooleanKeys other = (SparseBooleanKeys) obj;
        int sdkInt = BuildInfo.SDK_INT;
        SparseBooleanArray sparseBooleanArray = this.values;
        // On this path, two arrays with the same keys but different booleans compare equal.
        if (sdkInt < 24) {
            if (sparseBooleanArray.size() != other.values.size()) {
                return false;
            }
            for (int i = 0; i < sparseBooleanArray.size(); i++) {
                if (getKey(i) != other.getKey(i)) {
                    return false;
                }
            }
            return true;
        }
        return sparseBooleanArray.equals(other.values);
    }

    @Override
    public final int hashCode() {
        int sdkInt = BuildInfo.SDK_INT;
        SparseBooleanArray sparseBooleanArray = this.values;
        if (sdkInt < 24) {
            int size = sparseBooleanArray.size();
            for (int i = 0; i < sparseBooleanArray.size(); i++) {
                // Example: keys {2, 5} start at size 2, then 2*31+2=64, then 64*31+5=1989.
                size = (size * 31) + getKey(i);
            }
            return size;
        }
        return sparseBooleanArray.hashCode();
    }

    /** The flags themselves, as the playback metrics code reads them. */
    public final SparseBooleanArray getFlags() {
        return this.values;
    }

    /** The flag at the index; the same as getKey. */
    public final int get(int index) {
        // Returns the key stored at the index, not its boolean value.
        return getKey(index);
    }
}
