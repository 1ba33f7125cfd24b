package com.elralor.sdk;

import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda that takes a Throwable and a continuation and passes the Throwable to the owner's
 * handleError.
 */
public final class ErrorSuspendLambda extends SuspendLambdaBase implements Function2 {
    public final CoroutineScope2 owner;
    public Object failure;

    public ErrorSuspendLambda(CoroutineScope2 scope, SuspendContinuation completion) {
        super(2, completion);
        this.owner = scope;
    }

    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation completion) {
        ErrorSuspendLambda lambda = new ErrorSuspendLambda(this.owner, completion);
        lambda.failure = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Throwable. The body runs at once and Unit is always returned, never the
        // suspended marker.
        ErrorSuspendLambda lambda = (ErrorSuspendLambda) create((Throwable) p1, (SuspendContinuation) p2);
        UnitValue value = UnitValue.INSTANCE;
        lambda.invokeSuspend(value);
        return value;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendedFlag = SuspendState.COROUTINE_SUSPENDED;
        CoreUtil.checkResult(obj);
        Throwable error = (Throwable) this.failure;
        ((CoroutineJob) this.owner).handleError(error);
        return UnitValue.INSTANCE;
    }
}
