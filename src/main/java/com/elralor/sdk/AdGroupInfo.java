package com.elralor.sdk;

import java.util.Arrays;

/**
 * One group of ads in a period: how many ads it holds (-1 while not known), the state of each
 * (0 unavailable, 1 available, 2 skipped, 3 played, 4 failed) and each one's duration.
 */
public final class AdGroupInfo {
    public final int count;
    public final int[] states;
    public final long[] durationsUs;

    public AdGroupInfo(int count, int[] states, long[] durationsUs) {
        this.count = count;
        this.states = states;
        this.durationsUs = durationsUs;
    }

    /**
     * The first ad after lastPlayedAdIndex that is still to play (unavailable or available), or
     * the number of states when there is none. -1 starts from the first ad.
     */
    public int nextAdIndex(int lastPlayedAdIndex) {
        int index = lastPlayedAdIndex + 1;
        while (index < states.length && states[index] != 0 && states[index] != 1) {
            index++;
        }
        return index;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AdGroupInfo other = (AdGroupInfo) o;
        return count == other.count && Arrays.equals(states, other.states)
                && Arrays.equals(durationsUs, other.durationsUs);
    }

    @Override
    public int hashCode() {
        return (count * 31 + Arrays.hashCode(states)) * 31 + Arrays.hashCode(durationsUs);
    }
}
