package com.elralor.sdk;

/**
 * A task handed to an executor service in place of the one it wraps (SwitchingExecutor, kind 0):
 * running it runs the wrapped task.
 */
public class RunnableWrapper implements Runnable {
    public final Runnable task;
    public final int kind;

    public RunnableWrapper(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.task.run();
    }
}
