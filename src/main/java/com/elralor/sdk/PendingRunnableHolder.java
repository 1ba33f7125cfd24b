package com.elralor.sdk;

/** An action waiting to run once (TaskRunnable2 kind 3 runs it, then clears it). */
public final class PendingRunnableHolder {
    public Runnable pendingAction;
}
