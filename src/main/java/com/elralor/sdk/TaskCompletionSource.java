package com.elralor.sdk;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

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
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            toRun = drain();
        }
        run(toRun);
        notifyListeners();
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
        notifyListeners();
    }

    public final Object getResult() {
        synchronized (lock) {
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

    private boolean canceled;

    /**
     * Listener entries (executor and listener) told once the task is complete: a success or
     * failure entry added below is told only that outcome; any other entry whose listener is an
     * OnCanceledListener is told only a cancel.
     */
    public final List<ListenerHolder> listeners = new ArrayList<>();

    /** Completes the task as canceled; a task already complete stays as it is. */
    public final void setCanceled() {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            canceled = true;
            toRun = drain();
        }
        run(toRun);
        notifyListeners();
    }

    @Override
    public final TaskCompletionSource addOnSuccessListener(Executor executor, Object listener) {
        synchronized (lock) {
            listeners.add(new ListenerHolder(executor, new SuccessEntry((OnSuccessListener) listener)));
        }
        notifyListeners();
        return this;
    }

    @Override
    public final TaskCompletionSource addOnFailureListener(Executor executor, Object listener) {
        synchronized (lock) {
            listeners.add(new ListenerHolder(executor, new FailureEntry((OnFailureListener) listener)));
        }
        notifyListeners();
        return this;
    }

    /** Once the task is complete, tells each listener entry its outcome on the entry's executor. */
    public final void notifyListeners() {
        List<ListenerHolder> toTell;
        synchronized (lock) {
            if (!complete) {
                return;
            }
            toTell = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (ListenerHolder holder : toTell) {
            Object entry = holder.listener;
            holder.executor.execute(() -> {
                if (entry instanceof SuccessEntry) {
                    if (!canceled && exception == null) {
                        ((SuccessEntry) entry).listener.onSuccess(result);
                    }
                } else if (entry instanceof FailureEntry) {
                    if (!canceled && exception != null) {
                        ((FailureEntry) entry).listener.onFailure(exception);
                    }
                } else if (canceled && entry instanceof OnCanceledListener) {
                    ((OnCanceledListener) entry).onCanceled();
                }
            });
        }
    }

    private static final class SuccessEntry {
        final OnSuccessListener listener;

        SuccessEntry(OnSuccessListener listener) {
            this.listener = listener;
        }
    }

    private static final class FailureEntry {
        final OnFailureListener listener;

        FailureEntry(OnFailureListener listener) {
            this.listener = listener;
        }
    }
}
