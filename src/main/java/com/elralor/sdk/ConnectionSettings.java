package com.elralor.sdk;

import android.content.Context;

import com.elralor.sdk.api.ppg_device_scanner.PPGDevice;
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceScannerListener;

/**
 * Settings built from a kind and a flag. For a classic Bluetooth discovery they also hold the
 * adapter it runs on and the context its receiver is registered with. Built for a PPG device scan
 * (a SessionHandler and the scan's id), they are the scan's listener: what the scanner finds goes
 * to the handler's reporter.
 */
public final class ConnectionSettings implements PPGDeviceScannerListener {
    public final int kind;
    public final boolean flag;
    public Object adapter;
    public Object context;
    /** For a FLAC seek table: the sample numbers of its seek points. */
    public long[] values;
    public SessionHandler handler;
    public String scannerId;

    public ConnectionSettings(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /** Settings of kind for context, with the flag off. */
    public ConnectionSettings(Context context, int kind) {
        this.kind = kind;
        this.flag = false;
        this.context = context;
    }

    /** The listener of the PPG device scan scannerId that handler started. */
    public ConnectionSettings(SessionHandler handler, String scannerId) {
        this.kind = 0;
        this.flag = false;
        this.handler = handler;
        this.scannerId = scannerId;
    }

    /** The device type is sent as its ordinal, so reordering that enum changes the reported numbers. */
    @Override
    public void onPPGDeviceDiscovered(PPGDevice device) {
        this.handler.reporter.report(MapFactory.mapOf(new KeyValue[]{new KeyValue("scannerId", this.scannerId), new KeyValue("device", MapFactory.mapOf(new KeyValue[]{new KeyValue("deviceId", device.getDeviceID()), new KeyValue("deviceType", Integer.valueOf(device.getType().ordinal()))}))}), "ppg_device_discovered");
    }

    @Override
    public void onPPGDeviceScanFinished() {
        this.handler.reporter.report(this.scannerId, "ppg_device_scan_finished");
    }

    /** As the crash reporter's on-demand counters: exceptions recorded, and dropped. */
    public final java.util.concurrent.atomic.AtomicInteger recorded = new java.util.concurrent.atomic.AtomicInteger();
    public final java.util.concurrent.atomic.AtomicInteger dropped = new java.util.concurrent.atomic.AtomicInteger();
}
