/*
 * Adapts several kinds of task target to one Executor, where the strategy code chosen at
 * construction decides how execute hands each Runnable to target. The no-argument constructor uses
 * a handler on the main looper, and the Looper constructor uses one on the given looper.
 */
package com.elralor.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SwitchingExecutor implements Executor {
    public final int strategy;
    public final Object target;

    public SwitchingExecutor(int strategy, Object target) {
        this.strategy = strategy;
        this.target = target;
    }

    public SwitchingExecutor() {
        this.strategy = 4;
        LooperHandler handler = new LooperHandler(Looper.getMainLooper());
        Looper.getMainLooper();
        this.target = handler;
    }

    public SwitchingExecutor(Looper looper) {
        this.strategy = 0;
        this.target = new LooperHandler(looper, 3);
    }

    @Override
    public final void execute(Runnable runnable) {
        // Codes 0 and 3, and any unlisted code such as 4, post to a LooperHandler. Code 1 wraps
        // the task for an ExecutorService, and code 2 posts to the Handler in
        // ChannelHolder.messageQueue. A target of the wrong type throws ClassCastException.
        switch (this.strategy) {
            case 0:
                ((LooperHandler) this.target).post(runnable);
                return;
            case 1:
                RunnableWrapper future = new RunnableWrapper(runnable, 0);
                ((ExecutorService) this.target).execute(future);
                return;
            case 2:
                ChannelHolder inbound = (ChannelHolder) this.target;
                ((Handler) inbound.messageQueue).post(runnable);
                return;
            case 3:
            default:
                ((LooperHandler) this.target).post(runnable);
                return;
        }
    }
}
