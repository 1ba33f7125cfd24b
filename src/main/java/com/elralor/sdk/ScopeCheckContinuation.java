/*
 * Kotlin suspend lambda of two arguments that takes a ScopeState and reports, without ever
 * suspending, whether it is a MatchedScopeState. create stores the state in scope, and invoke
 * builds a fresh instance for each call and runs its body at once.
 */
package com.elralor.sdk;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ScopeCheckContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    public ScopeCheckContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ScopeCheckContinuation scope = new ScopeCheckContinuation(2, continuation);
        scope.scope = obj;
        return scope;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The first argument is cast to ScopeState, so any other type throws ClassCastException.
        return ((ScopeCheckContinuation) create((ScopeState) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure the coroutine was resumed with before the state is checked.
        ResultKt.throwOnFailure(obj);
        // The result is a boxed Boolean; a null scope yields false.
        return ((ScopeState) this.scope) instanceof MatchedScopeState;
    }
}
