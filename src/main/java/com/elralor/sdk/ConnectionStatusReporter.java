package com.elralor.sdk;

/** Reports a body-fat scale's connection status through its state holder (a ScaleStateHolder). */
public final class ConnectionStatusReporter {
    public Object stateHolder;
}
