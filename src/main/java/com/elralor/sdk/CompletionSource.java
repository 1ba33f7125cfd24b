package com.elralor.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The producer side of a task: it is completed once, with a result or an exception, and then
 * runs the listeners added to it. A second completion through setResult/setException throws;
 * the try and complete forms report false instead.
 */
public class CompletionSource {
    private final Object lock = new Object();
    private boolean completed;
    private Object result;
    private Exception exception;
    private final List<Runnable> listeners = new ArrayList<>();

    public CompletionSource() {
    }

    public final void setResult(Object value) {
        if (!trySetResult(value)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public final void setException(Exception e) {
        if (!trySetException(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Completes with value unless already complete; says whether it did. */
    public final boolean complete(Object value) {
        return trySetResult(value);
    }

    public final boolean trySetResult(Object value) {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            result = value;
        }
        runListeners();
        return true;
    }

    public final boolean trySetException(Exception e) {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            exception = e;
        }
        runListeners();
        return true;
    }

    public final boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    public final Object getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /** Runs listener once the source is complete (at once when it already is). */
    public final void addListener(Runnable listener) {
        synchronized (lock) {
            if (!completed) {
                listeners.add(listener);
                return;
            }
        }
        listener.run();
    }

    private void runListeners() {
        List<Runnable> toRun;
        synchronized (lock) {
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable r : toRun) {
            r.run();
        }
    }
}
