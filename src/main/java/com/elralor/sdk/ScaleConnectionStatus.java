package com.elralor.sdk;

/**
 * A body-fat scale's connection status as its state listener receives it (ConnectionStatus is the
 * binder proxy's name).
 */
public enum ScaleConnectionStatus {
    Connected,
    Disconnect
}
