package com.elralor.sdk;

import androidx.work.impl.utils.futures.AbstractFuture;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * The members of work-runtime's AbstractFuture that a task completing one from another future
 * uses (ResultPublisher), which the library keeps package-private, reached by name: the future's
 * value, the value to take from a source future, the atomic helper's compare-and-set of the value,
 * and the completion that wakes waiters and runs listeners.
 */
public final class WorkFutures {
    private static final String ABSTRACT_FUTURE = "androidx.work.impl.utils.futures.AbstractFuture";

    private WorkFutures() {
    }

    public static Object value(AbstractFuture future) {
        return LibraryMembers.field(future, "value");
    }

    public static Object getFutureValue(ListenableFuture source) {
        return LibraryMembers.callStatic(ABSTRACT_FUTURE, "getFutureValue", new Class<?>[] {ListenableFuture.class}, source);
    }

    public static boolean casValue(AbstractFuture future, Object expect, Object update) {
        Object helper = LibraryMembers.staticField(ABSTRACT_FUTURE, "ATOMIC_HELPER");
        return (Boolean) LibraryMembers.call(helper, "casValue",
                new Class<?>[] {AbstractFuture.class, Object.class, Object.class}, future, expect, update);
    }

    public static void complete(AbstractFuture future) {
        LibraryMembers.callStatic(ABSTRACT_FUTURE, "complete", new Class<?>[] {AbstractFuture.class}, future);
    }
}
