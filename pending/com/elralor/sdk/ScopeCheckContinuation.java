package com.elralor.sdk;

import kotlin.jvm.functions.Function2;

public final class ScopeCheckContinuation extends SuspendLambdaBase implements Function2 {
    public Object scope;

    public ScopeCheckContinuation(int arity, un continuation) {
        super(arity, continuation);
    }

    @Override
    public final un create(Object obj, un continuation) {
        ScopeCheckContinuation scope = new ScopeCheckContinuation(2, continuation);
        scope.scope = obj;
        return scope;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ScopeCheckContinuation) create((ScopeState) obj, (un) continuation)).invokeSuspend(Qr0.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Un coroutineSuspended = Un.COROUTINE_SUSPENDED;
        Tr.C(obj);
        return ((ScopeState) this.scope) instanceof MatchedScopeState;
    }
}
