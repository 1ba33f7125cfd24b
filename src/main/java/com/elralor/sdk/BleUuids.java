package com.elralor.sdk;

import java.util.UUID;

/**
 * The service UUIDs the OHQ layer looks for beside the Bluetooth SIG ones in ServiceUuids.
 * serviceUuid is the SIG pulse oximeter service (StatusService pairs it with the PLX
 * characteristics); no first-commit file gives the others, the vendor services and the seven
 * OhqBleManager scans for: chosen.
 */
public abstract class BleUuids {
    public static final UUID serviceUuid = UUID.fromString("00001822-0000-1000-8000-00805f9b34fb");
    public static final UUID legacyServiceUuid = UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb");
    public static final UUID primaryCustomService = UUID.fromString("0000ffa1-0000-1000-8000-00805f9b34fb");
    public static final UUID secondaryCustomService = UUID.fromString("0000ffa2-0000-1000-8000-00805f9b34fb");
    public static final UUID notificationServiceUuid = UUID.fromString("0000ffa3-0000-1000-8000-00805f9b34fb");
    public static final UUID aliasService = UUID.fromString("0000ffa4-0000-1000-8000-00805f9b34fb");
    public static final UUID ALIAS_SERVICE_UUID = UUID.fromString("0000ffa5-0000-1000-8000-00805f9b34fb");
    public static final UUID CANONICAL_SERVICE_UUID = UUID.fromString("0000ffa6-0000-1000-8000-00805f9b34fb");
    public static final UUID b = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb");
    public static final UUID f = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    public static final UUID g = UUID.fromString("0000ffb3-0000-1000-8000-00805f9b34fb");
    public static final UUID i = UUID.fromString("0000ffb4-0000-1000-8000-00805f9b34fb");
    public static final UUID j = UUID.fromString("0000ffb5-0000-1000-8000-00805f9b34fb");
    public static final UUID k = UUID.fromString("0000ffb6-0000-1000-8000-00805f9b34fb");
    public static final UUID m = UUID.fromString("0000ffb7-0000-1000-8000-00805f9b34fb");
}
