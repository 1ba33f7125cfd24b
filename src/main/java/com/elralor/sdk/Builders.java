package com.elralor.sdk;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Launches a coroutine body in a scope, as kotlinx's launch does; in mask, bit 1 leaves the context
 * and bit 2 the start mode at their defaults (no added context, started at once). The launched job
 * comes back for the hand-written state machines to join. The block is a suspend function of the
 * scope (a Kotlin `suspend CoroutineScope.() -> Unit`, or a hand-written one taking scope and frame).
 */
public final class Builders {
    private Builders() {}

    public static LaunchedJob launch(CoroutineScope scope, CoroutineContext context, Object block, int mask) {
        CoroutineContext added = (mask & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context;
        return new LaunchedJob(BuildersKt.launch(scope, added, CoroutineStart.DEFAULT, (Function2) block));
    }
}
