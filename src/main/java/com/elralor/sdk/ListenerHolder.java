package com.elralor.sdk;

/**
 * Holds one listener that DispatchTask2 delivers a session's events to (images, vital signs,
 * fall detection).
 */
public final class ListenerHolder {
    public Object listener;

    public ListenerHolder() {
    }

    public ListenerHolder(Object listener) {
        this.listener = listener;
    }

    /** The Bluetooth station listeners (BlueStationListener) told of adapter state changes (ActionReceiver kind 2). */
    public Object listeners = new java.util.ArrayList();
}
