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

    /**
     * As a band connection's scan (BluetoothConnectionService.heartbeat): callback is the band's
     * listener and handler the main-thread handler (a kind-1 CallbackHandler) its scan timeout, message
     * 20, is posted to.
     */
    public Object callback;
    public CallbackHandler handler;

    public ScanController() {
    }

    public ScanController(android.content.Context context) {
        this.handler = new CallbackHandler(this, context);
    }
}
