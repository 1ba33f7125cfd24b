package com.elralor.sdk;

/**
 * One device's session: the device's id and, while it is connected, its socket connection (null
 * before connecting and after the connection is dropped).
 */
public class DeviceSession {
    public final String deviceId;
    public Connection connection;

    public DeviceSession(String deviceId) {
        this.deviceId = deviceId;
    }
}
