/*
 * Base for coroutine dispatchers that can be closed and that expose their backing Executor;
 * loading the class checks that CoroutineDispatcher.Key is not null.
 */
package com.elralor.sdk;

import java.io.Closeable;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;

public abstract class ClosableExecutorBase extends CoroutineDispatcher implements Closeable, AutoCloseable {

    public abstract Executor getExecutor();

    static {
        Intrinsics.checkNotNullParameter(CoroutineDispatcher.Key, "baseKey");
    }
}
