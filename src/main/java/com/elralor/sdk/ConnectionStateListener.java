package com.elralor.sdk;

/** Receives a body-fat scale's connection status changes. */
public interface ConnectionStateListener {
    void onStateChanged(ScaleConnectionStatus status);
}
