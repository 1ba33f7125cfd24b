/*
 * Wraps one int with a year in its upper 16 bits, a month in bits 8–15 and a day in the low 8
 * bits; ordering, equality and hashing all use that raw int.
 */
package com.elralor.sdk;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PackedVersion implements Comparable, Serializable {
    public final int packedValue;

    public PackedVersion(int packedValue) { this.packedValue = packedValue; }

    @Override
    public final int compareTo(Object object) {
        return Intrinsics.compare(packedValue,
                ((PackedVersion) object).packedValue);
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof PackedVersion
                && packedValue == ((PackedVersion) object).packedValue;
    }

    @Override
    public final int hashCode() { return Integer.hashCode(packedValue); }

    @Override
    public final String toString() {
        // Example: 66051 (0x00010203) gives year 1, month 2 and day 3 and prints "1-02-03"; the
        // signed shift keeps the year's sign, which prints as a leading minus.
        int year = packedValue >> 16;
        int month = packedValue >>> 8 & 255;
        int day = packedValue & 255;
        return new StringBuilder()
                .append(year < 0 ? "-" : "")
                .append(Math.abs(year))
                .append('-')
                .append(StringsKt.padStart(String.valueOf(Math.abs(month)), 2, '0'))
                .append('-')
                .append(StringsKt.padStart(String.valueOf(Math.abs(day)), 2, '0'))
                .toString();
    }
}
