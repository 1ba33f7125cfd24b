/*
 * Immutable, serializable pair of two nullable values whose equality and hash depend only on their
 * contents.
 */
package com.elralor.sdk;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class KeyValue
        implements Serializable {
    public final Object key;
    public final Object value;

    public KeyValue(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof KeyValue)) {
            return false;
        }
        KeyValue other = (KeyValue) object;
        // Intrinsics.areEqual treats two nulls as equal, so (null, null) pairs match.
        if (!Intrinsics.areEqual(this.key, other.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, other.value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object key = this.key;
        // A null key counts as 0. For example, a key hash of 2 and a value hash of 5 give 2*31 + 5
        // = 67.
        int result = (key == null ? 0 : key.hashCode()) * 31;
        Object value = this.value;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // For key "x" and value 1, this gives "(x, 1)".
        return "(" + this.key + ", " + this.value + ")";
    }
}
