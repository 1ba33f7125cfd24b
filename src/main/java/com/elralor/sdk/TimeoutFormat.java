package com.elralor.sdk;

/**
 * Text for a timeout in timeout messages.
 */
public final class TimeoutFormat {
    private TimeoutFormat() {
    }

    /** The timeout in milliseconds, as "1000 ms". */
    public static String describe(long timeoutMillis) {
        return timeoutMillis + " ms";
    }
}
