package com.elralor.sdk;

/**
 * Counts down the parts of a task still to finish; reaching zero completes it, and a count gone
 * below zero is recorded as its failure. Fields are read and written under lock.
 */
public final class CountdownTask {
    public final Object lock = new Object();
    public boolean cancelled;
    public long remaining;
    public Exception failure;
    public boolean completed;

    public CountdownTask(long remaining) {
        this.remaining = remaining;
    }

    /** Marks the task completed and wakes the threads waiting on its lock. */
    public void complete() {
        synchronized (lock) {
            completed = true;
            lock.notifyAll();
        }
    }
}
