package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ThreadLocalCoroutineContext extends ScopeCoroutineBase {
    /**
     * Holds a KeyValue of context and state; threadLocalIsSet avoids reading the ThreadLocal when
     * setThreadLocal never ran.
     */
    public final ThreadLocal threadLocal = new ThreadLocal<>();
    private volatile boolean threadLocalIsSet;

    @Override
    public final void afterCompletion() {
        cleanupThreadLocal();
    }

    public final void cleanupThreadLocal() {
        // The saved pair is handed to kO.C and the entry is removed, but only after setThreadLocal
        // has run.
        if (this.threadLocalIsSet) {
            KeyValue keyValue = (KeyValue) this.threadLocal.get();
            if (keyValue != null) {
                kO.C((CoroutineContext) keyValue.key, keyValue.value);
            }
            this.threadLocal.remove();
        }
    }

    @Override
    public final void resumeWithResult(Object obj) {
        // Saved thread-local state is released before the delegate resumes.
        cleanupThreadLocal();
        Object result = ResultSerializer.recover(obj);
        Continuation continuation = this.delegate;
        CoroutineContext context = continuation.getContext();
        ThreadLocalCoroutineContext undispatched = null;
        Object state = kO.J(context, null);
        // updateContext runs only when kO.J returns something other than kO.c; otherwise
        // undispatched stays null.
        if (state != kO.c) {
            undispatched = RequestData2.updateContext(continuation, context, state);
        }
        try {
            continuation.resumeWith(result);
        } finally {
            // Runs even if resumeWith throws; it is skipped only when releaseThreadLocal returns
            // false.
            if (undispatched == null || undispatched.releaseThreadLocal()) {
                kO.C(context, state);
            }
        }
    }

    public final void setThreadLocal(CoroutineContext coroutineContext, Object obj) {
        this.threadLocalIsSet = true;
        this.threadLocal.set(new KeyValue(coroutineContext, obj));
    }

    public final boolean releaseThreadLocal() {
        // Returns false only when setThreadLocal ran and the entry has since been cleared. The
        // entry is removed either way.
        boolean z = this.threadLocalIsSet && this.threadLocal.get() == null;
        this.threadLocal.remove();
        return !z;
    }

    public ThreadLocalCoroutineContext(Continuation continuation, CoroutineContext coroutineContext) {
        // ContextMarker is added to the context when it is absent.
        super(continuation, coroutineContext.v(ContextMarker.INSTANCE) == null ? coroutineContext.s(ContextMarker.INSTANCE) : coroutineContext);
        // The state is saved through setThreadLocal only when the continuation's dispatcher is not
        // a DispatcherElement.
        if (!(continuation.getContext().v(ContextKeys.DISPATCHER) instanceof DispatcherElement)) {
            Object state = kO.J(coroutineContext, null);
            kO.C(coroutineContext, state);
            setThreadLocal(coroutineContext, state);
        }
    }
}
