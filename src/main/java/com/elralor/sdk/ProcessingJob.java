package com.elralor.sdk;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * One piece of work for a MeasurementSession's worker: a frame (ScoredEntry) or a PPG batch, and
 * the queue its result goes back on (null when nobody waits for one). It is made on the thread
 * that then waits on that queue; an engine that gives no result interrupts that thread, so the
 * waiter goes on without one.
 */
public final class ProcessingJob {
    public final Object data;
    public final LinkedBlockingQueue results;
    public final Thread waiter;

    public ProcessingJob(Object data, LinkedBlockingQueue results) {
        this.data = data;
        this.results = results;
        this.waiter = Thread.currentThread();
    }

    public void complete(Object result) {
        if (results == null) {
            return;
        }
        if (result != null) {
            results.offer(result);
        } else {
            waiter.interrupt();
        }
    }
}
