package com.elralor.sdk;

/**
 * Work put off until later that can also be run now; it runs at most once.
 */
public final class DeferredJob {
    public final Runnable work;
    public boolean done;

    public DeferredJob(Runnable work) {
        this.work = work;
    }

    public static void runNow(DeferredJob job) {
        synchronized (job) {
            if (job.done) {
                return;
            }
            job.done = true;
        }
        job.work.run();
    }
}
