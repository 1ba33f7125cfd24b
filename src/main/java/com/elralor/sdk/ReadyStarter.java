package com.elralor.sdk;

import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

/**
 * The start of a device context's steps (BleContext.starter): the steps wait on its ready signal
 * (AwaitReadyCoroutine) until the context is ready; no part of this program marks it so.
 */
public final class ReadyStarter {
    private final CompletableDeferred<Unit> ready = CompletableDeferredKt.CompletableDeferred(null);

    /** The signal the steps wait on. */
    public ReadySignal readySignal() {
        return new ReadySignal(ready);
    }
}
