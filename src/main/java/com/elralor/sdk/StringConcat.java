package com.elralor.sdk;

/**
 * Joins a fixed text and a number into one string; the text comes first, the number after it.
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String of(int value, String text) {
        return text + value;
    }

    public static String prefixed(int value, String text) {
        return text + value;
    }

    public static String appendPair(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** Appends the number and then the closing text, and returns the built text. */
    public static String finish(StringBuilder builder, int value, String end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
