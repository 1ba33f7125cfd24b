package com.elralor.sdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.AdaptedFunctionReference;

/**
 * A plain callback (Function1) adapted to a suspend function of one argument: invoking it with the
 * value and a continuation calls the callback with the value and returns Unit at once. kind tells
 * which call site made it (3 isDevicePrepared's result, 4 its error, 5 prepareDevice's error).
 */
public final class FunctionAdapter extends AdaptedFunctionReference implements Function2 {
    public final int kind;

    public FunctionAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        ((Function1) this.receiver).invoke(value);
        return Unit.INSTANCE;
    }
}
