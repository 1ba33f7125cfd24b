/*
 * Pairs a PPG device type with its device ID; both are final fields set once by the constructor
 * and returned as is.
 */
package com.elralor.sdk.api.ppg_device_scanner;

import com.elralor.sdk.ppg_data.ppg_device.PPGDeviceType;

/**
 * Object representing the ppg device to be used.
 *
 */
public class PPGDevice {
    public final PPGDeviceType type;
    public final String deviceID;

    public PPGDevice(PPGDeviceType type, String deviceID) {
        this.type = type;
        this.deviceID = deviceID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public PPGDeviceType getType() {
        return type;
    }
}
