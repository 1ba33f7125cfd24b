/*
 * A coroutine continuation: resuming it stores the result, sets the sign bit of state, and
 * re-enters the owner's dispatch with itself as the continuation.
 */
package com.elralor.sdk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public Object result;
    public final EventDispatcher2 owner;
    public int state;

    public ResumeContinuation(EventDispatcher2 eventDispatcher2, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.owner = eventDispatcher2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set before dispatch, which receives this object and can read it.
        this.state |= Integer.MIN_VALUE;
        return this.owner.dispatch(null, this);
    }
}
