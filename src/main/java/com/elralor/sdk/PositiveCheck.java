/*
 * Kotlin suspend lambda that takes a number and returns a Boolean that is true only when its int
 * value is above zero; it finishes without suspending.
 */
package com.elralor.sdk;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Suspend lambda that reports whether an integer is positive. */
public final class PositiveCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public int value;

    public PositiveCheck(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PositiveCheck r0 = new PositiveCheck(2, continuation);
        r0.value = ((Number) obj).intValue();
        return r0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh instance through create, so the stored value is never shared
        // between calls; intValue truncates, e.g. 2.7 becomes 2 and 0.5 becomes 0.
        return ((PositiveCheck) create(Integer.valueOf(((Number) obj).intValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown here before any comparison.
        ResultKt.throwOnFailure(obj);
        // Zero and negatives give false, e.g. 0 gives false and 5 gives true.
        return Boolean.valueOf(this.value > 0);
    }
}
