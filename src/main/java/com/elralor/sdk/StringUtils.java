package com.elralor.sdk;

/**
 * String building helpers of the generated toString methods.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Appends value and the closing character, and returns the built text. */
    public static String appendValue(StringBuilder sb, int value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** Appends value and the closing character, and returns the built text. */
    public static String appendAndFinish(StringBuilder sb, Object value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** The index of a place value in a switch map: the value itself. */
    public static int toIndex(int value) {
        return value;
    }

    /** The ordinal of a 1-based state value: the value minus one. */
    public static int ordinal(int state) {
        return state - 1;
    }

    /** The values given, as an array. */
    public static int[] arrayOf(int... values) {
        return values;
    }

    /** The 1-based values of an int-valued enum of count constants (1 .. count). */
    public static int[] valuesOf(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
