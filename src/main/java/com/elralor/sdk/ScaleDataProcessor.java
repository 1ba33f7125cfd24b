package com.elralor.sdk;

/**
 * Turns a body-fat scale's data into readings for the connected scale: its device info and
 * profile; clearDevice forgets the device (a scale without a name).
 */
public final class ScaleDataProcessor {
    public ScaleDeviceInfo deviceInfo;
    public ScaleProfile profile;

    public void clearDevice() {
        this.deviceInfo = null;
        this.profile = null;
    }
}
