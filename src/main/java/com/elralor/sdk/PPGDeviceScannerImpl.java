/*
 * Scans Bluetooth LE for devices whose name starts with "Polar " and reports each new device id to
 * the listener once per scan. start begins a scan unless one is running, and start(duration) also
 * posts a timeout that calls stop on the main-thread handler. stop ends the scan and reports that
 * it finished. The found set is also the lock guarding both itself and scanner, and a null scanner
 * means no scan is running.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elralor.sdk.api.ppg_device_scanner.PPGDevice;
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceScanner;
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceScannerListener;
import com.elralor.sdk.ppg_data.ppg_device.PPGDeviceType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Scans Bluetooth LE for Polar devices. A Polar device advertises a name such as "Polar H10
 * 1A2B3C4D"; its last word is the device id the Polar session connects to.
 */
public final class PPGDeviceScannerImpl extends ScanCallback implements PPGDeviceScanner {
    public final Context context;
    public final PPGDeviceScannerListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Set<String> found = new HashSet<>();
    public final Runnable timeout = this::stop;
    public BluetoothLeScanner scanner;

    public PPGDeviceScannerImpl(Context context, PPGDeviceScannerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void start() {
        // A running scan makes this return at once, so a second start neither clears found nor
        // restarts scanning.
        synchronized (found) {
            if (scanner != null) {
                return;
            }
            found.clear();
            BluetoothAdapter adapter = BluetoothSupport.getAdapter(context);
            scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
            if (scanner == null) {
                // With no adapter or LE scanner the scan finishes at once and scanner stays null.
                listener.onPPGDeviceScanFinished();
                return;
            }
            scanner.startScan(this);
        }
    }

    @Override
    public void start(long duration) {
        start();
        handler.postDelayed(timeout, duration);
    }

    @Override
    public void stop() {
        handler.removeCallbacks(timeout);
        BluetoothLeScanner current;
        synchronized (found) {
            current = scanner;
            // Clearing scanner under the lock makes onScanResult drop late results. Only the
            // caller that took a non-null scanner stops it and reports the finish, so repeated
            // stops report once.
            scanner = null;
        }
        if (current != null) {
            current.stopScan(this);
            listener.onPPGDeviceScanFinished();
        }
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        BluetoothDevice device = result.getDevice();
        // Uses the name advertised in the scan record when there is one, and otherwise the
        // device's own name.
        String name = result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null
                ? result.getScanRecord().getDeviceName() : device.getName();
        if (name == null || !name.startsWith("Polar ")) {
            return;
        }
        // "Polar H10 1A2B3C4D" gives "1A2B3C4D"; "Polar X" gives "X", because the space after
        // "Polar" is always found.
        String deviceId = name.substring(name.lastIndexOf(' ') + 1);
        synchronized (found) {
            // add returns false for an id already seen, so a device is reported once per scan; the
            // listener is called outside the lock.
            if (scanner == null || !found.add(deviceId)) {
                return;
            }
        }
        listener.onPPGDeviceDiscovered(new PPGDevice(PPGDeviceType.POLAR, deviceId));
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        for (ScanResult result : results) {
            onScanResult(0, result);
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        stop();
    }
}
