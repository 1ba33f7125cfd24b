package com.elralor.sdk;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

/**
 * Turns a component container's executor into a coroutine dispatcher that runs on it.
 */
public final class ExecutorWrapper {
    private ExecutorWrapper() {
    }

    public static CoroutineDispatcher wrap(Executor executor) {
        return ExecutorsKt.from(executor);
    }
}
