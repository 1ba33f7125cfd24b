/*
 * Immutable holder built once with a device's type, id and firmware version; each getter returns
 * the value given to the constructor, and no value is checked, so a null passed in comes back as
 * null.
 */
package com.elralor.sdk.api.ppg_device_scanner;

import com.elralor.sdk.ppg_data.ppg_device.PPGDeviceType;

/**
 * Details of a connected PPG device: its type, id and firmware version.
 */
public class PPGDeviceInfo {
    public final PPGDeviceType type;
    public final String deviceID;
    public final String version;

    public PPGDeviceInfo(PPGDeviceType type, String deviceID, String version) {
        this.type = type;
        this.deviceID = deviceID;
        this.version = version;
    }

    public PPGDeviceType getType() {
        return type;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getVersion() {
        return version;
    }
}
