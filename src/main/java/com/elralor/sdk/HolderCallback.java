package com.elralor.sdk;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.List;

/**
 * The LE scan callback BleManager keeps in its adapter holder (TaggedHolder.payload, which
 * startScan and the scan stop hand to the scanner): each result goes to the manager's state
 * machine as EVT_FIND_DEVICE with the device, its RSSI and the raw advertising bytes, the
 * arguments onFindDevice checks.
 */
public final class HolderCallback extends ScanCallback {
    public final TaggedHolder holder;
    public final ScanBackoffProvider provider;

    public HolderCallback(TaggedHolder holder, ScanBackoffProvider provider) {
        this.holder = holder;
        this.provider = provider;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        byte[] data = result.getScanRecord() != null ? result.getScanRecord().getBytes() : null;
        BleManager.dispatchCommand(this.provider.owner, "EVT_FIND_DEVICE", new Object[]{result.getDevice(), result.getRssi(), data});
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        for (ScanResult result : results) {
            onScanResult(1, result);
        }
    }
}
