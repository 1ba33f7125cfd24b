package com.elralor.sdk;

/** Prefix tests on command strings (BluetoothWriter's prefix and delay filters). */
public final class StringMatching {
    private StringMatching() {
    }

    /** Whether text starts with prefix, ignoring case when ignoreCase is set. */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
