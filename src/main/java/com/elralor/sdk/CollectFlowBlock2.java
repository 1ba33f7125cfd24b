package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The block of the third mode's default-load stream (CollectFlowCoroutine2): fills the stream's
 * producer scope with all the data loaded for the request (LoadAllDataCoroutine2, which forwards
 * the list its default load reads).
 */
public final class CollectFlowBlock2 implements Function2<Object, Object, Object> {
    public final DeviceLoadRequest request;

    public CollectFlowBlock2(DeviceLoadRequest request, Continuation completion) {
        this.request = request;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return new LoadAllDataCoroutine2(this.request, (Continuation) completion).invoke(scope, completion);
    }
}
