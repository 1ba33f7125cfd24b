package com.elralor.sdk;

/**
 * The event-log object a BleDevice2 (eventLog), a BleManager (commandQueue) and a session keep;
 * the files only hold and read it, calling nothing on it.
 */
public final class Handler2 {
    public Handler2() {
    }
}
