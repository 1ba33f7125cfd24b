/*
 * A one-shot completion that holds either a result or an exception and runs waiting continuations
 * once it finishes. Completion and continueWith share the lock. A continuation added before
 * completion is queued in pending and drained by setResult or setException; one added after
 * completion runs at once. Drained runnables run outside the lock, so the lock is not held while
 * executors are called.
 */
package com.elralor.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A task completed once, with a result or an exception; continuations chained with continueWith
 * run on their executor once it is complete.
 */
public final class TaskCompletionSource extends ResultData {
    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception exception;
    public volatile boolean cancelRequested;
    private final List<Runnable> pending = new ArrayList<>();

    /** A task already complete with value. */
    public static TaskCompletionSource forResult(Object value) {
        TaskCompletionSource task = new TaskCompletionSource();
        task.setResult(value);
        return task;
    }

    public final void setResult(Object value) {
        List<Runnable> toRun;
        synchronized (lock) {
            // A second completion of either kind throws rather than overwriting the first outcome.
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            toRun = drain();
        }
        run(toRun);
    }

    public final void setException(Exception e) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = e;
            toRun = drain();
        }
        run(toRun);
    }

    public final Object getResult() {
        synchronized (lock) {
            // A failed task wraps its exception in RuntimeException here; a task that is not yet
            // complete answers null.
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * The task that completes with what continuation returns (or throws) once this one is complete;
     * continuation runs on executor.
     */
    public final TaskCompletionSource continueWith(Executor executor, TaskContinuation continuation) {
        TaskCompletionSource next = new TaskCompletionSource();
        // The step only submits to the executor, and the continuation's return value or thrown
        // exception completes next.
        Runnable step = () -> executor.execute(() -> {
            try {
                next.setResult(continuation.apply(this));
            } catch (Exception e) {
                next.setException(e);
            }
        });
        synchronized (lock) {
            if (!complete) {
                pending.add(step);
                return next;
            }
        }
        // Runs outside the lock, so a task that is already complete submits the step right away.
        step.run();
        return next;
    }

    private List<Runnable> drain() {
        List<Runnable> toRun = new ArrayList<>(pending);
        pending.clear();
        return toRun;
    }

    private static void run(List<Runnable> toRun) {
        for (Runnable r : toRun) {
            r.run();
        }
    }
}
