/*
 * Holds a period's ad groups in an array and keeps its length in groupCount. getGroup checks the
 * index before reading the array, and equality and hashing compare the groups one by one through
 * AdGroupInfo's own equals and hashCode.
 */
package com.elralor.sdk;

import java.util.Arrays;

/** The ad groups of a period, in order; NONE has none. */
public final class AdPlaybackInfo {
    /**
     * NONE has groupCount 0, so every getGroup call on it fails the index check.
     */
    public static final AdPlaybackInfo NONE = new AdPlaybackInfo(new AdGroupInfo[0]);

    public final AdGroupInfo[] groups;
    public final int groupCount;

    public AdPlaybackInfo(AdGroupInfo[] groups) {
        this.groups = groups;
        this.groupCount = groups.length;
    }

    /** Throws IndexOutOfBoundsException unless 0 <= index < groupCount. */
    public void checkGroup(int index) {
        Preconditions.checkIndex(index, groupCount);
    }

    public AdGroupInfo getGroup(int index) {
        checkGroup(index);
        return groups[index];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o != null && getClass() == o.getClass()
                && Arrays.equals(groups, ((AdPlaybackInfo) o).groups);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(groups);
    }
}
