package com.elralor.sdk;

/**
 * The OGSC session objects made so far, one per Bluetooth address (MeasurementScheduler.createDevice
 * reuses one when it has the class the device's profile needs).
 */
public final class DeviceFactory {
    public static final DeviceCache cache = new DeviceCache(1);

    private DeviceFactory() {
    }
}
