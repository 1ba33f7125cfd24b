package com.elralor.sdk;

/** A BLE peripheral's handler of the given kind, with its target (null for the default). */
public final class ScanRecordParser {
    public final int kind;
    public final Object target;

    public ScanRecordParser(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
