/*
 * Compares two objects by the rule its kind selects. Only kind 5 has a rule, and any other kind
 * throws on its first comparison.
 */
package com.elralor.sdk;

import java.util.Comparator;

/**
 * A comparator picked by kind: 5 orders solver variables by id.
 */
public final class SelectingComparator implements Comparator {
    public final int kind;

    public SelectingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 5:
                // Sorts ascending by id: ids 3 and 7 give -4, so 3 sorts first.
                return ((SolverVariable) first).id - ((SolverVariable) second).id;
            default:
                throw new IllegalStateException("No comparison for kind " + this.kind);
        }
    }
}
