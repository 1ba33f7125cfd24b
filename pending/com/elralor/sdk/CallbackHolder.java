package com.elralor.sdk;

import kotlin.jvm.functions.Function2;

public final class CallbackHolder {
    public final ResultDeferred scope;
    public final ContextHolder dispatcher;
    public final SuspendLambdaBase function;
    public final Kn callerContext;

    public CallbackHolder(Function2 function,
                          ResultDeferred scope,
                          ContextHolder dispatcher,
                          Kn callerContext)
    {
        kO.l(callerContext, "callerContext");
        this.function = (SuspendLambdaBase)function;
        this.scope = scope;
        this.dispatcher = dispatcher;
        this.callerContext = callerContext;
    }
}
