package com.elralor.sdk;

/** A GATT operation of a BluetoothDevice2 failed (the stack refused it, or answered with an error status). */
public class GattException extends RuntimeException {
    public GattException(String message, Throwable cause) {
        super(message, cause);
    }
}
