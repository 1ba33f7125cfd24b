package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The third mode's primary step: whether the device is prepared, that is bonded (a Boolean).
 */
public final class ThirdModePrimaryStep implements Function2<Object, Continuation, Object> {
    public final DeviceLoadRequest request;

    public ThirdModePrimaryStep(DeviceLoadRequest request, Continuation completion) {
        this.request = request;
    }

    @Override
    public Object invoke(Object params, Continuation completion) {
        return Boolean.valueOf(this.request.bondState().isBonded());
    }
}
