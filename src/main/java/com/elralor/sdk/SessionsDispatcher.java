package com.elralor.sdk;

import java.util.concurrent.Executor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ExecutorsKt;

/** Firebase Sessions' blocking dispatcher: the executor its blocking work (settings reads) runs on. */
public final class SessionsDispatcher {
    public final CoroutineContext context;

    public SessionsDispatcher(Executor executor) {
        this.context = ExecutorsKt.from(executor);
    }
}
