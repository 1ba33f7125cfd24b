package com.elralor.sdk;

/** The BLE layer's name for the SDK logger: the same class as Logger2. */
public class BleLog extends Logger2 {
}
