package com.elralor.sdk;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.Map;

import kotlin.jvm.functions.Function2;

/**
 * A two-argument suspend lambda that resets the owning BleContext's state and clears its pending
 * field. invoke builds a fresh instance bound to the same owner and runs its body at once, so the
 * reset happens before invoke returns Unit. The body never suspends.
 */
public final class ClearStateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BleContext owner;

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ClearStateContinuation(this.owner, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The first argument must be a Map, or this cast throws ClassCastException before any
        // reset happens.
        ClearStateContinuation lambda = (ClearStateContinuation)create((Map)value, (Continuation)completion);
        Unit result = Unit.INSTANCE;
        lambda.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so state is reset only on success.
        ResultKt.throwOnFailure(result);

        BleContext session = this.owner;
        session.state.reset();
        session.pending = null;
        return Unit.INSTANCE;
    }

    public ClearStateContinuation(BleContext session, Continuation completion) {
        // 2 is the lambda's arity, matching Function2.
        super(2, completion);
        this.owner = session;
    }
}
