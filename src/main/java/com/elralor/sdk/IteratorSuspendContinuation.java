/*
 * Holds the state of a suspended BundleUtil.execute call between resumptions: the resumed result,
 * a label carrying a resume flag, and a saved value and iterator. On resume, invokeSuspend stores
 * the result and calls execute again with this object as its continuation.
 */
package com.elralor.sdk;

import java.io.Serializable;
import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IteratorSuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Serializable value;
    public Iterator iterator;

    public IteratorSuspendContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return BundleUtil.execute(null, null, this);
    }
}
