package com.elralor.sdk;

import java.io.Serializable;

public final class ReverseComparator extends ComparatorBase implements Serializable {
    public final ComparatorBase comparator;

    public ReverseComparator(ComparatorBase comparator) {
        this.comparator = comparator;
    }

    public int compare(Object left, Object right) {
        return this.comparator.compare(right, left);
    }

    public ComparatorBase reverse() {
        return this.comparator;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof ReverseComparator) {
            ReverseComparator that = (ReverseComparator)other;
            return this.comparator.equals(that.comparator);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return -this.comparator.hashCode();
    }

    public String toString() {
        String inner = String.valueOf(this.comparator);
        StringBuilder builder = (new StringBuilder(inner.length() + 10)).append(inner).append(".reverse()");
        return builder.toString();
    }
}
