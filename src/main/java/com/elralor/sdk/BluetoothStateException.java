package com.elralor.sdk;

/** Thrown when the Bluetooth link is not in a state that allows a GATT operation (e.g. discovery not started). */
public class BluetoothStateException extends RuntimeException {
    public BluetoothStateException(String message, Throwable cause) {
        super(message, cause);
    }
}
