package com.elralor.sdk;

import java.util.HashMap;

/**
 * The per-address instance cache that BleDevice2.getInstance reads and fills (address -> device).
 */
public final class DeviceCache extends HashMap<Object, Object> {
    public DeviceCache(int initialCapacity) {
        super(initialCapacity);
    }
}
