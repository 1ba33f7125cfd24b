/*
 * Immutable holder that bundles a suspend function with a CompletableDeferred, a ContextHolder and
 * the caller's CoroutineContext. The constructor rejects a null callerContext through Kotlin's
 * parameter check. It also casts the function to SuspendLambda, so any other Function2 throws
 * ClassCastException.
 */
package com.elralor.sdk;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CompletableDeferred;

public final class CallbackHolder {
    public final CompletableDeferred scope;
    public final ContextHolder dispatcher;
    public final SuspendLambda function;
    public final CoroutineContext callerContext;

    public CallbackHolder(Function2 function,
                          CompletableDeferred scope,
                          ContextHolder dispatcher,
                          CoroutineContext callerContext)
    {
        Intrinsics.checkNotNullParameter(callerContext, "callerContext");
        this.function = (SuspendLambda)function;
        this.scope = scope;
        this.dispatcher = dispatcher;
        this.callerContext = callerContext;
    }
}
