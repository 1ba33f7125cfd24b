package com.elralor.sdk;

/**
 * String building helpers.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /** Appends value, then suffix, and returns the built text. */
    public static String appendAndFinish(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
