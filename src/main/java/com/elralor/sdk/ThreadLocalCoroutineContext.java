/*
 * Scope coroutine that can save a thread-context state per thread and restore it when the
 * coroutine resumes or completes undispatched. The constructor adds ContextMarker to the context
 * if missing. When the continuation's interceptor is not a CoroutineDispatcher, it captures the
 * context state and stores the context and state pair through setThreadLocal. Both afterResume and
 * afterCompletionUndispatched call cleanupThreadLocal first. releaseThreadLocal clears this
 * thread's slot and reports whether a saved pair was still there.
 */
package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;

public final class ThreadLocalCoroutineContext extends ScopeCoroutine {
    /**
     * Holds at most one context and state pair per thread, written by setThreadLocal.
     */
    public final ThreadLocal threadLocal = new ThreadLocal<>();
    /**
     * Only ever set to true in this class, so once it is set, cleanupThreadLocal checks the slot
     * on every later call.
     */
    private volatile boolean threadLocalIsSet;

    @Override
    public final void afterCompletionUndispatched() {
        cleanupThreadLocal();
    }

    public final void cleanupThreadLocal() {
        // The saved pair is handed to restoreThreadContext and the entry is removed, but only after setThreadLocal
        // has run.
        if (this.threadLocalIsSet) {
            KeyValue keyValue = (KeyValue) this.threadLocal.get();
            if (keyValue != null) {
                ThreadContextKt.restoreThreadContext((CoroutineContext) keyValue.key, keyValue.value);
            }
            this.threadLocal.remove();
        }
    }

    @Override
    public final void afterResume(Object obj) {
        cleanupThreadLocal();
        Continuation continuation = this.uCont;
        // Turns the completion state into a Result form that the continuation can take.
        Object result = CompletionStateKt.recoverResult(obj, continuation);
        CoroutineContext context = continuation.getContext();
        UndispatchedCoroutine undispatched = null;
        Object state = ThreadContextKt.updateThreadContext(context, null);
        // updateUndispatchedCompletion runs only when updateThreadContext returns something other than
        // NO_THREAD_ELEMENTS; otherwise
        // undispatched stays null.
        if (state != ThreadContextKt.NO_THREAD_ELEMENTS) {
            undispatched = CoroutineContextKt.updateUndispatchedCompletion(continuation, context, state);
        }
        try {
            continuation.resumeWith(result);
        } finally {
            // Runs even if resumeWith throws; it is skipped only when clearThreadContext returns
            // false.
            if (undispatched == null || undispatched.clearThreadContext()) {
                ThreadContextKt.restoreThreadContext(context, state);
            }
        }
    }

    public final void setThreadLocal(CoroutineContext coroutineContext, Object obj) {
        this.threadLocalIsSet = true;
        this.threadLocal.set(new KeyValue(coroutineContext, obj));
    }

    public final boolean releaseThreadLocal() {
        // Returns false only when a pair was saved at some point but this thread's slot is already
        // empty; in every other case it returns true, and the slot is always cleared.
        boolean z = this.threadLocalIsSet && this.threadLocal.get() == null;
        this.threadLocal.remove();
        return !z;
    }

    public ThreadLocalCoroutineContext(Continuation continuation, CoroutineContext coroutineContext) {
        // ContextMarker is added only when absent, so it never appears twice.
        super(coroutineContext.get(ContextMarker.INSTANCE) == null ? coroutineContext.plus(ContextMarker.INSTANCE) : coroutineContext, continuation);
        // The state is saved through setThreadLocal only when the continuation's dispatcher is not
        // a CoroutineDispatcher.
        if (!(continuation.getContext().get(ContinuationInterceptor.Key) instanceof CoroutineDispatcher)) {
            Object state = ThreadContextKt.updateThreadContext(coroutineContext, null);
            // Restoring straight after updating leaves the current thread as it was; the captured
            // state is kept for later restoration.
            ThreadContextKt.restoreThreadContext(coroutineContext, state);
            setThreadLocal(coroutineContext, state);
        }
    }
}
