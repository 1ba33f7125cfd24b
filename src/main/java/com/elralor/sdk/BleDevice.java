package com.elralor.sdk;

/**
 * A device link the OGSC sessions and the measurement scheduler hold (DeviceLink is the one): its
 * OHQ actions are what they reach through it.
 */
public interface BleDevice {
    OhqDevice getActions();
}
