package com.elralor.sdk;

import java.util.ArrayDeque;

/**
 * Runnables queued to run later; drain runs them in order until the queue is empty, including ones
 * queued while draining.
 */
public final class PendingQueue {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    public void add(Runnable runnable) {
        synchronized (queue) {
            queue.add(runnable);
        }
    }

    public void drain() {
        while (true) {
            Runnable next;
            synchronized (queue) {
                next = queue.poll();
            }
            if (next == null) {
                return;
            }
            next.run();
        }
    }
}
