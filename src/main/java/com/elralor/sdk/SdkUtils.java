package com.elralor.sdk;

/**
 * Helpers of the Health Connect client.
 */
public final class SdkUtils {
    private SdkUtils() {
    }

    /** The error status of an error code and its detail (null when the message carried none). */
    public static ErrorStatus findErrorCode(int code, String detail) {
        return new ErrorStatus(code, detail);
    }
}
