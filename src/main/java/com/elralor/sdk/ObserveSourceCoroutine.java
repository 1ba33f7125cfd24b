/*
 * Returns whatever ByteReader2.build makes from a StreamAllDevices over the stored BleContext,
 * without suspending.
 */
package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import java.util.Map;

import kotlin.jvm.functions.Function2;

public final class ObserveSourceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BleContext controller;

    public ObserveSourceCoroutine(BleContext controller, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The Map argument is not kept, so each new instance carries only the controller and the
        // body never reads its input.
        return new ObserveSourceCoroutine(this.controller, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once and returns its result directly.
        return ((ObserveSourceCoroutine) create((Map) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return ByteReader2.build(new StreamAllDevices(this.controller, null));
    }
}
