package com.elralor.sdk.license;

/**
 * One message from the licence manager: its type (0 and 1 errors with an Integer code, 3 the
 * LicenseTokenData, 4 the end) and its value.
 */
public class LicenseMessage {
    private final int type;
    private final Object value;

    public LicenseMessage(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}
