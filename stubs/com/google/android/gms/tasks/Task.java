// Stand-in for Google Play services' Task (not served by any registry): a result or a failure set
// once, and continuations run on their executor when it is set.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public void setResult(Object value) {
        finish(value, null);
    }

    public void setException(Exception e) {
        finish(null, e);
    }

    private void finish(Object value, Exception e) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            notifyAll();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** The stand-in's tasks are never cancelled. */
    public boolean isCanceled() {
        return false;
    }

    /** Calls listener on executor once this task is complete. */
    public Task addOnCompleteListener(Executor executor, OnCompleteListener listener) {
        whenComplete(executor, () -> listener.onComplete(this));
        return this;
    }

    private void whenComplete(Executor executor, Runnable listener) {
        Runnable onExecutor = () -> executor.execute(listener);
        synchronized (this) {
            if (!complete) {
                listeners.add(onExecutor);
                return;
            }
        }
        onExecutor.run();
    }

    /** A task with what continuation gives for this one once it is complete. */
    public Task continueWith(Executor executor, Continuation continuation) {
        Task next = new Task();
        whenComplete(executor, () -> {
            try {
                next.setResult(continuation.then(this));
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }

    /** Like continueWith, where the continuation gives a task whose outcome is passed on. */
    public Task continueWithTask(Executor executor, Continuation continuation) {
        Task next = new Task();
        whenComplete(executor, () -> {
            try {
                Task inner = (Task) continuation.then(this);
                inner.whenComplete(Runnable::run, () -> {
                    if (inner.getException() != null) {
                        next.setException(inner.getException());
                    } else {
                        next.setResult(inner.getResult());
                    }
                });
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }
}
