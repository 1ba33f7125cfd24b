package com.elralor.sdk;

/**
 * Control of one run of a do-activity (BaseTask): cancelled when its state is left; waitFor
 * returns early then. A Polar session's device core gets one of kind 0 that says whether fall
 * detection runs.
 */
public final class TaskControl {
    public int kind;
    public boolean fallDetectionEnabled;

    public TaskControl() {
    }

    public TaskControl(int kind) {
        this.kind = kind;
    }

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
