/*
 * Listens for connect results for a BLE device and only acts on an empty error report: it
 * increments the device's connectStartTime and posts an EVT_FIND_ADVERTISE event with no data.
 */
package com.elralor.sdk;

import android.os.Bundle;

public final class AdvertiseDiscoveryListener implements ConnectCallback2 {
    public final BleDevice2 device;

    public AdvertiseDiscoveryListener(BleDevice2 device) {
        this.device = device;
    }

    @Override
    public final void onResult(BleDevice2 bleDevice, int i, Bundle bundle, ErrorInfoReporter errorInfo) {
        // Any non-empty error report leaves the device untouched.
        if (errorInfo.isEmpty()) {
            BleDevice2 device = this.device;
            device.connectStartTime += 1L;
            BleDevice2.postEventNoData(device, "EVT_FIND_ADVERTISE", new Object[0]);
        }
    }
}
