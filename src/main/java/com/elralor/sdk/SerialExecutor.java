/*
 * Runs tasks on a backing ExecutorService. Tasks passed to enqueue run one after another, while
 * tasks passed to execute go straight to the service.
 */
package com.elralor.sdk;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
    public final ExecutorService executor;
    public final Object lock = new Object();
    /**
     * Starting from an already completed task lets the first enqueued runnable start without
     * waiting.
     */
    public TaskCompletionSource tail = TaskCompletionSource.forResult(null);

    public SerialExecutor(ExecutorService executorService) {
        this.executor = executorService;
    }

    /** Chains the runnable after the previously enqueued task. */
    public final TaskCompletionSource enqueue(Runnable runnable) {
        TaskCompletionSource next;
        // Reading and replacing tail under the lock keeps concurrent callers from chaining onto
        // the same task. Enqueued runnables therefore run in call order.
        synchronized (this.lock) {
            next = this.tail.continueWith(this.executor, new RunnableAdapter(7, runnable));
            this.tail = next;
        }
        return next;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // execute skips the chain, so runnables given here may run alongside enqueued ones.
        this.executor.execute(runnable);
    }
}
