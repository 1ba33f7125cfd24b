/*
 * Guava Ordering that sorts in the reverse of a wrapped Ordering by swapping the arguments it
 * passes on.
 */
package com.elralor.sdk;

import com.google.common.collect.Ordering;

import java.io.Serializable;

public final class ReverseComparator extends Ordering implements Serializable {
    public final Ordering comparator;

    public ReverseComparator(Ordering comparator) {
        this.comparator = comparator;
    }

    public int compare(Object left, Object right) {
        // Swapped arguments: if the wrapped ordering puts a before b, this one puts b before a.
        return this.comparator.compare(right, left);
    }

    public Ordering reverse() {
        // Reversing again hands back the wrapped ordering instead of wrapping it a second time.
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
        // Negated so the reversed ordering's hash usually differs from the wrapped one's.
        return -this.comparator.hashCode();
    }

    public String toString() {
        String inner = String.valueOf(this.comparator);
        // The extra 10 characters of capacity fit the ten-character ".reverse()" suffix.
        StringBuilder builder = (new StringBuilder(inner.length() + 10)).append(inner).append(".reverse()");
        return builder.toString();
    }
}
