/*
 * A one-argument suspend lambda that, whenever it runs, fails with a TimeoutCancellationException
 * naming the timeout as formatted by TimeoutFormat.describe. create and invoke follow the
 * coroutine machinery, so each run gets a fresh instance.
 */
package com.elralor.sdk;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.TimeoutCancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class TimeoutContinuation extends SuspendLambda implements Function1<Object, Object> {
    public final long timeoutMillis;

    public TimeoutContinuation(long timeoutMillis, Continuation completion) {
        super(1, completion);
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new TimeoutContinuation(timeoutMillis, completion);
    }

    @Override
    public final Object invoke(Object obj) {
        // Each call binds a fresh copy to the given continuation and runs it with Unit.
        return ((TimeoutContinuation) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here first, so it takes the place of the timeout
        // exception.
        ResultKt.throwOnFailure(result);
        throw new TimeoutCancellationException("Timed out waiting for " + TimeoutFormat.describe(timeoutMillis), null);
    }
}
