package com.elralor.sdk;

import android.os.Build;

import java.util.Objects;

/**
 * Small shared helpers of the media pieces: the device's API level and null-safe equality.
 */
public final class BuildInfo {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final int version = SDK_INT;
    public static final int sdkInt = SDK_INT;

    private BuildInfo() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** value, held within [min, max]. */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * The index of the last element of the sorted array that is below value (or equal to it when
     * inclusive), or 0 when there is none.
     */
    public static int binarySearch(long[] array, long value, boolean inclusive) {
        return androidx.media3.common.util.Util.binarySearchFloor(array, value, inclusive, true);
    }

    /** A duration in milliseconds, in microseconds. */
    public static long convertDuration(long ms) {
        return androidx.media3.common.util.Util.msToUs(ms);
    }

    public static boolean objectsEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
