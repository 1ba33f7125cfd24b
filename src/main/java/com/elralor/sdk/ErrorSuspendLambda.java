/*
 * Implements a two-argument suspend lambda in the SuspendLambda style. The Throwable given to
 * invoke is stored on a fresh instance, which runs at once and closes the shared ProducerScope
 * with it.
 */
package com.elralor.sdk;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * Suspend lambda that takes a Throwable and a continuation and closes the owner with the Throwable
 * as its cause.
 */
public final class ErrorSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProducerScope owner;
    public Object failure;

    public ErrorSuspendLambda(ProducerScope scope, Continuation completion) {
        super(2, completion);
        this.owner = scope;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        ErrorSuspendLambda lambda = new ErrorSuspendLambda(this.owner, completion);
        lambda.failure = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ErrorSuspendLambda lambda = (ErrorSuspendLambda) create((Throwable) p1, (Continuation) p2);
        Unit value = Unit.INSTANCE;
        // The body runs synchronously, and invoke returns Unit without suspending.
        lambda.invokeSuspend(value);
        return value;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendedFlag = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is thrown before the scope is closed.
        ResultKt.throwOnFailure(obj);
        Throwable error = (Throwable) this.failure;
        this.owner.close(error);
        return Unit.INSTANCE;
    }
}
