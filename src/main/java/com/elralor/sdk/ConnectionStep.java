package com.elralor.sdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * A suspend step called once a device's connection is made; kind 2 is prepareDevice's, which has
 * nothing more to do (only a failure is reported back to Dart).
 */
public final class ConnectionStep implements Function2<Object, Continuation<? super Unit>, Object> {
    public final int kind;

    public ConnectionStep(int kind, Continuation<?> completion) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
