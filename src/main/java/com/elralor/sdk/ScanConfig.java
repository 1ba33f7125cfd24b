package com.elralor.sdk;

/** A setting of a BLE connection, chosen by kind. */
public final class ScanConfig {
    public final int kind;

    public ScanConfig(int kind) {
        this.kind = kind;
    }
}
