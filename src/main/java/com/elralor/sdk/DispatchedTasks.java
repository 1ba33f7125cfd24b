package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.ThreadContextKt;

/**
 * The members of kotlinx's dispatched tasks that resumeTask reads, which the library keeps internal
 * (a task's state and results, a dispatched continuation's delegate and thread-context count, the
 * thread-context install and restore), reached by their real names: Kotlin's internal members are
 * public to Java under their module-mangled names.
 */
public final class DispatchedTasks {
    private DispatchedTasks() {
    }

    /** The task's state, taken once for the resume. */
    public static Object takeState(Object task) {
        return ((DispatchedTask<?>) task).takeState$kotlinx_coroutines_core();
    }

    /** The exception the state completed with, or null. */
    public static Throwable exceptionalResult(Object task, Object state) {
        return ((DispatchedTask<?>) task).getExceptionalResult$kotlinx_coroutines_core(state);
    }

    public static Object successfulResult(Object task, Object state) {
        return ((DispatchedTask<?>) task).getSuccessfulResult$kotlinx_coroutines_core(state);
    }

    /** The continuation a dispatched continuation resumes. */
    @SuppressWarnings("unchecked")
    public static Continuation<Object> delegate(Continuation<?> dispatched) {
        return (Continuation<Object>) ((DispatchedContinuation<?>) dispatched).continuation;
    }

    public static Object countOrElement(Continuation<?> dispatched) {
        return ((DispatchedContinuation<?>) dispatched).countOrElement;
    }

    /** Installs the context's thread elements; returns the old values for restoreThreadContext. */
    public static Object updateThreadContext(CoroutineContext context, Object countOrElement) {
        return ThreadContextKt.updateThreadContext(context, countOrElement);
    }

    /** What updateThreadContext returns when the context has no thread elements. */
    public static Object noThreadElements() {
        return ThreadContextKt.NO_THREAD_ELEMENTS;
    }

    public static void restoreThreadContext(CoroutineContext context, Object oldValue) {
        ThreadContextKt.restoreThreadContext(context, oldValue);
    }

    /** The undispatched coroutine above the continuation that now keeps oldValue, or null. */
    public static Object updateUndispatchedCompletion(Continuation<?> continuation, CoroutineContext context, Object oldValue) {
        return CoroutineContextKt.updateUndispatchedCompletion(continuation, context, oldValue);
    }

    /** True when the old context is to be restored here (the undispatched coroutine does not keep it). */
    public static boolean clearThreadContext(Object undispatched) {
        return ((UndispatchedCoroutine<?>) undispatched).clearThreadContext();
    }
}
