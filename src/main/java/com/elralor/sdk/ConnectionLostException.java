package com.elralor.sdk;

/** A BluetoothDevice2 has no GATT connection (never connected, or the link went down); the message names the device. */
public class ConnectionLostException extends GattException {
    public ConnectionLostException(String message, Throwable cause) {
        super(message, cause);
    }
}
