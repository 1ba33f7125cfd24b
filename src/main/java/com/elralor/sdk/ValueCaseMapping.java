package com.elralor.sdk;

/**
 * Maps a preferences value case, by its ordinal (EnumOrdinals), to the reader's branch: boolean 1,
 * float 2, integer 4, long 5, string 6, string set 7, double 3, bytes 8, not set 9.
 */
public final class ValueCaseMapping {
    public static final int[] ordinalMap = {1, 2, 4, 5, 6, 7, 3, 8, 9};

    private ValueCaseMapping() {
    }
}
