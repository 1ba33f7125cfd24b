package com.elralor.sdk;

/**
 * A CompletionSource that can also end canceled: it then completes with no result and
 * isCanceled answers true.
 */
public class CompletableTask extends CompletionSource {
    private volatile boolean canceled;

    public final void setCanceled() {
        synchronized (this) {
            if (isComplete()) {
                throw new IllegalStateException("Task is already complete");
            }
            canceled = true;
        }
        trySetResult(null);
    }

    public final boolean isCanceled() {
        return canceled;
    }
}
