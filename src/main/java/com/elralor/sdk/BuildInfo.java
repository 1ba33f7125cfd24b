package com.elralor.sdk;

import android.os.Build;

import java.util.Objects;

/**
 * Small shared helpers of the media pieces: the device's API level and null-safe equality.
 */
public final class BuildInfo {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final byte[] EMPTY_BYTES = new byte[0];

    private BuildInfo() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** value, held within [min, max]. */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static boolean objectsEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
