package com.elralor.sdk;

/**
 * The container a Firebase registrar's component factory is handed; the BLE layer's connection
 * members are written with its own files.
 */
public class BleConnection {
    /** As Crashlytics' file store: the directory its files (the crash marker) are kept in. */
    public Object directory;
}
