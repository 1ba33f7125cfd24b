package com.elralor.sdk;

import java.util.concurrent.Executor;

/**
 * Executor that listeners are handed (Defaults.defaultPool is kind 6, WorkManager's listener executor
 * kind 3); it runs each command at once on the calling thread.
 */
public final class LruCache2 implements Executor {
    public final int kind;

    public LruCache2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
