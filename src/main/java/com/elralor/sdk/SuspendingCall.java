/*
 * Resumes a SuspendingFunction. When resumed, invokeSuspend stores the incoming value in result,
 * sets the top bit of label, and calls the owner's execute again with this object.
 */
package com.elralor.sdk;

import java.util.Iterator;
import java.util.Map;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingCall extends ContinuationImpl {

    public final SuspendingFunction owner;
    public Iterator valueIterator;
    public Map valueMap;
    public ConfigMarker flowState;
    public StepState stepState;
    public Object result;
    public Object firstResult;
    public Map extraMap;
    public int label;

    public SuspendingCall(SuspendingFunction function, ContinuationImpl completion) {
        super(completion);

        this.owner = function;
    }

    @Override
    public final Object invokeSuspend(Object anObject) {

        this.result = anObject;
        // ORing with Integer.MIN_VALUE sets bit 31 and keeps the lower bits, so label 1 becomes
        // 0x80000001.
        this.label |= Integer.MIN_VALUE;

        return this.owner.execute(this);
    }
}
