package com.elralor.sdk;

/** The connected body-fat scale's name and address. */
public final class ScaleDeviceInfo {
    public String deviceName;
    public String deviceAddress;
}
