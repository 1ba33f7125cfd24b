package com.elralor.sdk;

/**
 * Trims values before they are stored in a crash report.
 */
public final class StringTrimmer {
    private StringTrimmer() {
    }

    /** value without surrounding blanks, cut to at most limit characters; null stays null. */
    public static String trim(int limit, String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.length() > limit ? trimmed.substring(0, limit) : trimmed;
    }
}
