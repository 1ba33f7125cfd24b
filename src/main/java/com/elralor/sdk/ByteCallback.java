package com.elralor.sdk;

/**
 * The answer to one GATT request a store sends through its BleConnection: the bytes read or
 * notified (null when none) and whether the request succeeded.
 */
public interface ByteCallback {
    void onResult(byte[] value, boolean success);
}
