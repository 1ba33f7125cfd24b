package com.elralor.sdk;

/**
 * Outcome values for a BLE operation, in ordinal order from UNKNOWN.
 */
public enum BleResult {
    UNKNOWN,
    SUCCESS,
    IGNORE,
    ABNORMAL_STATE
}
