package com.elralor.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;

/**
 * A scan callback of one of two scanners: built with a BleScanner it takes the legacy LE scan's
 * hits and hands each new device to the scanner's handler (message 3); built with an
 * OhqBleManager it takes the OHQ scan's results and hands those that pass the option bundles'
 * filters, with their manufacturer data, to handler.
 */
public final class BleScanCallback implements BluetoothAdapter.LeScanCallback, ConnectCallback2 {
    public final BleScanner scanner;
    public final OhqBleManager manager;
    public final ConfigLocationHandler handler;
    public final ArrayList bundleList;

    public BleScanCallback(BleScanner scanner) {
        this.scanner = scanner;
        this.manager = null;
        this.handler = null;
        this.bundleList = null;
    }

    public BleScanCallback(OhqBleManager manager, ConfigLocationHandler handler, ArrayList bundleList) {
        this.scanner = null;
        this.manager = manager;
        this.handler = handler;
        this.bundleList = bundleList;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        ArrayList<BluetoothDevice> discovered = scanner.discovered;
        // Each device is handed on once per scan run.
        if (discovered == null || discovered.contains(device)) {
            return;
        }
        discovered.add(device);
        Bundle data = new Bundle();
        data.putString("address", device.getAddress());
        data.putString("name", device.getName());
        data.putInt("rssi", rssi);
        data.putByteArray("scanRecord", scanRecord);
        Message message = scanner.getHandler().obtainMessage(3);
        message.setData(data);
        message.sendToTarget();
    }

    @Override
    public void onResult(BleDevice2 result, int source, Bundle extra, ErrorInfoReporter status) {
        // A failed scan is reported as it is; a hit only when every filter bundle matches it.
        if (!status.isEmpty()) {
            // The BLE layer's end of a scan stopped on request (its code 14) is the OHQ layer's
            // flagBit14, which ends the scan without an error.
            if (status.value == BitmaskRegistry.compose(14, 68719476736L)) {
                status.setValue(FeatureFlags.flagBit14);
            }
            handler.onScanResult(null, extra, status);
            return;
        }
        if (!OhqBleManager.matchesFilters(manager, bundleList, extra)) {
            return;
        }
        DeviceLink device = manager.getDevice(extra.getString("bdAddress"));
        // The handler reads the scan's own entries (local name, uuid) with the manufacturer data's.
        extra.putAll(OhqBleManager.parseManufacturerData(manager, extra));
        handler.onScanResult(device, extra, status);
    }
}
