package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.TimeoutKt;

/**
 * Runs a suspend block with a time limit, as kotlinx's withTimeoutOrNull: null when time runs out.
 * completion is a Continuation, typed Object so that Kotlin callers hand their own state machine.
 */
public final class ArgUtils {
    private ArgUtils() {
    }

    public static Object runWithTimeout(long timeMillis, Object block, Object completion) {
        return TimeoutKt.withTimeoutOrNull(timeMillis, (Function2) block, (Continuation) completion);
    }
}
