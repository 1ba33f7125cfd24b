package com.elralor.sdk;

import java.util.UUID;

/** Bluetooth SIG service UUIDs (assigned numbers on the base UUID) that the BLE code looks for. */
public abstract class ServiceUuids {
    public static final UUID genericAccessService = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    public static final UUID timeService = UUID.fromString("00001805-0000-1000-8000-00805f9b34fb");
    public static final UUID glucoseService = UUID.fromString("00001808-0000-1000-8000-00805f9b34fb");
    public static final UUID deviceInfoService = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID batteryService = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    public static final UUID bloodPressureService = UUID.fromString("00001810-0000-1000-8000-00805f9b34fb");
}
