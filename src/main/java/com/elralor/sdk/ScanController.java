package com.elralor.sdk;

/**
 * A body-fat scale's scan: whether it is scanning, and the listener (a ScaleEventListener) its
 * results go to; stopScan ends it.
 */
public final class ScanController {
    public boolean scanning;
    public Object listener;

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public void stopScan() {
        setScanning(false);
    }
}
