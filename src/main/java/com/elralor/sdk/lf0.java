package com.elralor.sdk;

import android.bluetooth.le.ScanResult;

/** One advertisement a BLE scan received: the platform's scan result (a). */
public final class lf0 {
    public final ScanResult a;

    public lf0(ScanResult a) {
        this.a = a;
    }
}
