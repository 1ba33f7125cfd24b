package com.elralor.sdk;

/** Receives a body-fat scale's connection and scan events for its manager. */
public final class ScaleEventListener {
    public ScaleManager manager;

    /** As a band connection's listener (BluetoothConnectionService): the service it was made for. */
    public Object service;

    public ScaleEventListener() {
    }

    public ScaleEventListener(Object service) {
        this.service = service;
    }
}
