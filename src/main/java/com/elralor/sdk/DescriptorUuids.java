package com.elralor.sdk;

import java.util.UUID;

/** Bluetooth SIG descriptor UUIDs used by the BLE code. */
public abstract class DescriptorUuids {
    /** Client Characteristic Configuration (0x2902): turns notifications/indications on and off. */
    public static final UUID clientConfig = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
