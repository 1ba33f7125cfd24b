package com.elralor.sdk;

/** A BLE peripheral's setting of the given kind, with its value (null for the default). */
public final class ScanReportDelay {
    public final int kind;
    public final Object value;

    public ScanReportDelay(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
