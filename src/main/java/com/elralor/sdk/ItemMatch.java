package com.elralor.sdk;

/**
 * Names one representation of a manifest: its period, the adaptation set in that period and the
 * representation in that set. A new one names none (all -1); entries sort by period, then
 * adaptation set, then representation.
 */
public final class ItemMatch implements Comparable<ItemMatch> {
    public int periodIndex = -1;
    public int adaptationIndex = -1;
    public int representationIndex = -1;

    @Override
    public int compareTo(ItemMatch other) {
        int result = this.periodIndex - other.periodIndex;
        if (result == 0) {
            result = this.adaptationIndex - other.adaptationIndex;
            if (result == 0) {
                result = this.representationIndex - other.representationIndex;
            }
        }
        return result;
    }
}
