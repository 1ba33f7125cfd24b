package com.elralor.sdk;

/**
 * Holds one listener that DispatchTask2 delivers a session's events to (images, vital signs,
 * fall detection).
 */
public final class ListenerHolder implements SuccessListener, FailureListener, OnCanceledListener {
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
     * As a task's listener entry: the executor the listener runs on, the lock its listener is read
     * under (for a chained success continuation, the continuation), and the task a chained entry
     * completes with what the task it listens to ends with.
     */
    public Object target = new Object();
    public java.util.concurrent.Executor executor;
    public TaskCompletionSource chained;

    public ListenerHolder(java.util.concurrent.Executor executor, Object listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        chained.setResult(result);
    }

    @Override
    public void onFailure(Exception e) {
        chained.setException(e);
    }

    public void cancel() {
        chained.setCanceled();
    }

    @Override
    public void onCanceled() {
        cancel();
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
