package com.elralor.sdk;

import java.io.Closeable;
import java.util.concurrent.Executor;

public abstract class ClosableExecutorBase extends ContextElementBase implements Closeable, AutoCloseable {

    public abstract Executor getExecutor();

    static {
        // Runs once when the class initializes, before any subclass is used.
        NullChecks.checkNotNullParameter(ContextElementBase.KEY, "baseKey");
    }
}
