package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The first mode's default load (runDefaultLoad's step): the readings a tracker made for the
 * request and its loader reads (SampleReadCoroutine).
 */
public final class FirstModeDefaultLoad implements Function2<Object, Continuation, Object> {
    public final DeviceLoadRequest request;

    public FirstModeDefaultLoad(DeviceLoadRequest request, Continuation completion) {
        this.request = request;
    }

    @Override
    public Object invoke(Object params, Continuation completion) {
        return SampleReadCoroutineKt.SampleReadCoroutine(this.request, completion);
    }
}
