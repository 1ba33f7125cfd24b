package com.elralor.sdk;

/**
 * Suspend block whose only job is to fail: running it always throws CoroutineTimeoutException
 * naming the timeout.
 */
public final class TimeoutContinuation extends SuspendLambdaBase implements Transform {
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
        // Each invoke builds a fresh instance for the given continuation and runs it at once.
        return ((TimeoutContinuation) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before the timeout exception.
        ResultKt.throwOnFailure(result);
        throw new CoroutineTimeoutException("Timed out waiting for " + TimeoutFormat.describe(timeoutMillis), null);
    }
}
