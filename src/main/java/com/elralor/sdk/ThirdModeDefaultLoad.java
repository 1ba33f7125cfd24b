package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The third mode's default load (runDefaultLoad's step): the value of the second stream built for
 * the request (CollectFlowCoroutine2).
 */
public final class ThirdModeDefaultLoad implements Function2<Object, Continuation, Object> {
    public final DeviceLoadRequest request;

    public ThirdModeDefaultLoad(DeviceLoadRequest request, Continuation completion) {
        this.request = request;
    }

    @Override
    public Object invoke(Object params, Continuation completion) {
        return new CollectFlowCoroutine2(this.request, null).invoke(params, completion);
    }
}
