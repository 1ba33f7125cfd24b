/*
 * Shared singleton that orders Comparable values in descending natural order; its reverse is plain
 * natural ordering.
 */
package com.elralor.sdk;

import com.google.common.collect.Ordering;

import java.io.Serializable;

public final class NaturalReverseOrdering extends Ordering implements Serializable {
    public static final NaturalReverseOrdering INSTANCE = new NaturalReverseOrdering();

    public final int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        comparable.getClass();
        // Swapping operands reverses the order: compare(1, 2) returns 2.compareTo(1), which is
        // positive, so 2 sorts first. The getClass call throws on a null first value.
        return comparable == comparable2 ? 0 : comparable2.compareTo(comparable);
    }

    @Override
    public final Ordering reverse() {
        return Ordering.natural();
    }

    public final String toString() {
        return "Ordering.natural().reverse()";
    }
}
