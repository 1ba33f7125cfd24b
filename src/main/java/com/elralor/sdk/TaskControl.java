package com.elralor.sdk;

/**
 * Control of one run of a do-activity (BaseTask): cancelled when its state is left; waitFor
 * returns early then.
 */
public final class TaskControl {
    private boolean cancelled = false;
    /** Set once the do-activity has returned. */
    public volatile boolean finished = false;

    public final synchronized void cancel() {
        cancelled = true;
        notifyAll();
    }

    public final synchronized boolean isCancelled() {
        return cancelled;
    }

    /** Waits up to ms milliseconds, or until cancelled (or interrupted, which cancels). */
    public final synchronized void waitFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        long left = ms;
        while (!cancelled && left > 0) {
            try {
                wait(left);
            } catch (InterruptedException e) {
                cancelled = true;
                Thread.currentThread().interrupt();
                return;
            }
            left = end - System.currentTimeMillis();
        }
    }
}
