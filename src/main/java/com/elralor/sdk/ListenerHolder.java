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
}
