package com.elralor.sdk.api.session.ppg_device;

import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceInfo;

/**
 * Receives the connected PPG device's details and its battery level.
 */
public interface PPGDeviceInfoListener {
    void onPPGDeviceInfo(PPGDeviceInfo ppgDeviceInfo);

    void onPPGDeviceBatteryLevel(int level);
}
