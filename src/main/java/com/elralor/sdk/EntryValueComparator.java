/*
 * Orders Map.Entry objects by their Integer values, smallest first, by returning the difference of
 * the two values; values that are not Integers throw ClassCastException.
 */
package com.elralor.sdk;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public final class EntryValueComparator implements Serializable, Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Map.Entry firstEntry = (Map.Entry)first;
        Map.Entry secondEntry = (Map.Entry)second;
        return ((Integer)firstEntry.getValue()).intValue() - ((Integer)secondEntry.getValue()).intValue();
    }
}
