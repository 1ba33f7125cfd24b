/*
 * Tracks active BLE scan requests in a static map keyed by their owner callback and matches each
 * found device against them. onDeviceFound counts sightings per address and resolves a name,
 * preferring the advertised localName. For every request whose filter matches, it posts a
 * ScanResultDispatcher to a lazily created background handler. stopScan removes one request or all
 * of them, cancels their pending timeout tasks and posts a TypedTask, so the stop is reported on
 * the post handler thread. The static methods shown are synchronized on the class, so matching and
 * removal do not interleave.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class ScanRequest {
    /**
     * The map is raw-typed and keyed by ConnectCallback2, so each owner has at most one active
     * request. The shown methods touch it only while holding the class lock.
     */
    public static final HashMap scanObjects;

    public final ConnectCallback2 owner;
    public final String[] deviceAddresses;
    /**
     * Null when no names were given, in which case only the address list filters.
     */
    public final Pattern namePattern;
    public PostedTask timeoutTask;

    static {
        scanObjects = new HashMap<ConnectCallback2, ScanRequest>();
    }

    public static synchronized void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord, Bundle bundle, Context context) {

        device.getName();
        device.getAddress();
        SqlStatement.toHexString(scanRecord);
        String filterDeviceAddr = device.getAddress();

        // The running count per address is stored in a shared Bundle. The first sighting stores 1,
        // and the third stores 3.
        int newCount = ScanRequest.deviceCounts.getInt(filterDeviceAddr, 0) + 1;
        ScanRequest.deviceCounts.putInt(filterDeviceAddr, newCount);

        // The advertised localName from the bundle wins. The device name is used only when the
        // bundle has none.
        String deviceFiltername = bundle.getString("localName", null);
        if (deviceFiltername == null) {
            deviceFiltername = device.getName();
        }

        for (Map.Entry filterList : (Set<Map.Entry>) ScanRequest.scanObjects.entrySet()) {
            ScanRequest filter = (ScanRequest) filterList.getValue();
            if (filter == null) {
                continue;
            }
            boolean isClientOrDeviceMatch = false;

            BleDevice2 deviceInstance;
            // without a name pattern and address list every device matches
            if (filter.namePattern == null && (filter.deviceAddresses == null || filter.deviceAddresses.length == 0)) {
                isClientOrDeviceMatch = true;

            } else if (filter.namePattern != null && deviceFiltername != null && deviceFiltername.length() != 0 && filter.namePattern.matcher(deviceFiltername).find()) {
                isClientOrDeviceMatch = true;

            } else if (filter.deviceAddresses != null && filterDeviceAddr != null) {
                for (String address : filter.deviceAddresses) {
                    if (address != null && address.equals(filterDeviceAddr)) {
                        isClientOrDeviceMatch = true;
                        break;
                    }
                }
            }
            if (!isClientOrDeviceMatch)
                continue;

            // A device instance is obtained for each matching request. The whole map entry is
            // passed on, so the dispatcher also has the owner callback.
            deviceInstance = BleDevice2.getInstance(device, deviceFiltername, rssi, context);
            getPostHandler().post(new ScanResultDispatcher(deviceFiltername, device, scanRecord, bundle, filterList, deviceInstance, rssi));
        }
    }

    public static synchronized Handler getPostHandler() {
        // Created once on first use, on its own HandlerThread, which then keeps running for later
        // posts.
        if (postHandler == null) {
            HandlerThread timeoutThread = new HandlerThread("SCAN_TIMEOUT_HANDLER");
            timeoutThread.start();
            postHandler = new Handler(timeoutThread.getLooper());
        }
        return postHandler;
    }

    public ScanRequest(ConnectCallback2 callback, String[] deviceAddresses, String[] deviceNames) {
        this.owner = callback;
        this.deviceAddresses = deviceAddresses;
        Pattern pattern = null;
        if (deviceNames != null && deviceNames.length != 0) {
            // Names are joined with '|' without escaping, so any regex characters in them take
            // effect. For example, {"A","B"} gives the pattern "A|B" once the trailing '|' is
            // dropped below.
            StringBuffer buffer = new StringBuffer();

            for (String deviceName : deviceNames) {
                buffer.append(deviceName).append("|");
            }

            pattern = Pattern.compile(buffer.substring(0, buffer.length() - 1));
        }

        this.namePattern = pattern;
    }

    public static synchronized Handler getTimeoutHandler() {
        // This handler is separate from postHandler and runs on its own thread, even though both
        // threads share one name.
        if (ScanRequest.timeoutHandler == null) {
            HandlerThread timeoutThread = new HandlerThread("SCAN_TIMEOUT_HANDLER");
            timeoutThread.start();
            ScanRequest.timeoutHandler = new Handler(timeoutThread.getLooper());
        }

        return ScanRequest.timeoutHandler;
    }

    public static synchronized void stopScan(ConnectCallback2 callback, int status) {
        if (callback != null) {
            // Removing the request first stops later scan results from matching this owner. The
            // stop task of type 5 is posted even when no request was registered.
            ScanRequest bleScanObject = (ScanRequest) scanObjects.remove(callback);
            if (bleScanObject != null) {
                if (bleScanObject.timeoutTask != null) {
                    getTimeoutHandler().removeCallbacks(bleScanObject.timeoutTask);
                }
            } else {
                Logger2.logMessage("[BLE]", "BLEScanObject", "bleScanObject is null");
            }

            getPostHandler().post(new TypedTask(callback, status, 5));
        } else {
            // A null callback stops every request. Each non-null request has its timeout cancelled
            // and gets a task of type 6 carrying its map entry. The map is cleared only after the
            // loop, so iteration is not disturbed.
            for (Map.Entry entry : (Set<Map.Entry>) scanObjects.entrySet()) {
                ScanRequest bleScanObject = (ScanRequest) entry.getValue();
                if (bleScanObject != null) {
                    if (bleScanObject.timeoutTask != null) {
                        getTimeoutHandler().removeCallbacks(bleScanObject.timeoutTask);
                    }

                    getPostHandler().post(new TypedTask(entry, status, 6));
                }
            }
            scanObjects.clear();
        }
    }

    /**
     * Nothing in this class clears these counts, so they accumulate across scans.
     */
    public static final Bundle deviceCounts = new Bundle();

    public static Handler timeoutHandler = null;
    public static Handler postHandler = null;
}
