package com.elralor.sdk;

/** The Bluetooth stack answered a GATT request with a status other than success (the status is in the message). */
public class GattStatusException extends GattException {
    public GattStatusException(String message) {
        super(message, null);
    }
}
