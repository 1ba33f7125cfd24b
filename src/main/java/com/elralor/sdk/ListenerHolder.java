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

    /**
     * As the Bluetooth-state listener registry (BluetoothConnectionService.registerListener, the
     * kind-2 ActionReceiver): the one instance, its listeners, the receiver registered while any
     * listener is, and the context it is registered in (appContext when the instance was made).
     */
    public static ListenerHolder instance;
    public static android.content.Context appContext;
    public Object listeners;
    public Object receiver;
    public Object context;

    /** A registry with room for capacity listeners to start with. */
    public ListenerHolder(int capacity) {
        this.listeners = new java.util.ArrayList(capacity);
        this.context = appContext;
    }
    /**
     * As TypeRegistry's encoder registry: the encoder of each registered type, the value encoders
     * (empty when built there), and the encoder used for a type with neither.
     */
    public java.util.Map encoders;
    public java.util.Map valueEncoders;
    public ValueEncoder fallbackEncoder;

    public ListenerHolder(java.util.Map encoders, java.util.Map valueEncoders, ValueEncoder fallbackEncoder) {
        this.encoders = encoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }
}
