/*
 * Wraps a one-step suspend predicate over a ContextHolder. invoke builds a fresh copy bound to its
 * argument through create, then runs invokeSuspend on it at once. The result tells whether the
 * held context is still unfinished.
 */
package com.elralor.sdk;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CollectorSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    public CollectorSuspendLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object context, Object continuation) {
        // Each call builds a new instance, so separate invocations never share the value field.
        return ((CollectorSuspendLambda) create((ContextHolder) context, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CollectorSuspendLambda collectorSuspendLambda = new CollectorSuspendLambda(2, continuation);
        collectorSuspendLambda.value = obj;
        return collectorSuspendLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A failed resume result is rethrown first. Otherwise the answer is true for any context
        // except a FinishedContext, boxed as a Boolean.
        return !(((ContextHolder) this.value) instanceof FinishedContext);
    }
}
