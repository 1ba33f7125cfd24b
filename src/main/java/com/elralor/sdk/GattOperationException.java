package com.elralor.sdk;

/** The Bluetooth stack would not start a GATT request (BluetoothGatt's call answered false). */
public class GattOperationException extends GattException {
    public GattOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
