package com.elralor.sdk;

public final class StringBuilderUtil {
    private StringBuilderUtil() {
    }

    /**
     * Starts a builder with prefix, value and suffix, for the caller to append more.
     */
    public static StringBuilder build(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
