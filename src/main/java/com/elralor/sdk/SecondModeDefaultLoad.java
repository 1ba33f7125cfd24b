package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The second mode's default load (runDefaultLoad's step): the value of the stream built for the
 * request (CollectFlowCoroutine).
 */
public final class SecondModeDefaultLoad implements Function2<Object, Continuation, Object> {
    public final DeviceLoadRequest request;

    public SecondModeDefaultLoad(DeviceLoadRequest request, Continuation completion) {
        this.request = request;
    }

    @Override
    public Object invoke(Object params, Continuation completion) {
        return new CollectFlowCoroutine(this.request, null).invoke(params, completion);
    }
}
