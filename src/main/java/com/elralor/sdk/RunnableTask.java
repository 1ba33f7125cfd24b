/*
 * Adapts a Runnable to Task: execute runs it directly on the calling thread, so its exceptions
 * reach the caller.
 */
package com.elralor.sdk;

public final class RunnableTask implements Task {
    public final Runnable task;

    public RunnableTask(Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public final void execute() {
        this.task.run();
    }
}
