package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Deferred;

/**
 * The timed wait of DeviceIdRefreshCoroutine: awaits the fetch it started (job, a Deferred) and puts
 * the fetched value in holder.
 */
public final class ValueReadCoroutine extends SuspendFunction implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ObjectHolder holder;
    public final Object job;
    public int label;

    public ValueReadCoroutine(ObjectHolder holder, Object job, Continuation<Object> completion) {
        super(2, completion);
        this.holder = holder;
        this.job = job;
    }

    @Override
    public Continuation<Object> create(Object value, Continuation<Object> completion) {
        return new ValueReadCoroutine(holder, job, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ValueReadCoroutine) create(scope, (Continuation<Object>) completion)).invokeSuspend(WidthMeasurer3.UNIT);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultChecks.throwOnFailure(result);
        Object value = result;
        if (label == 0) {
            label = 1;
            value = ((Deferred) job).await(this);
            if (value == SuspendState.COROUTINE_SUSPENDED) {
                return value;
            }
        }
        holder.value = value;
        return WidthMeasurer3.UNIT;
    }
}
