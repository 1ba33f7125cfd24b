/*
 * Continuation for ScheduleCommand.schedule. It saves the resumed result and sets the sign bit of
 * label, which schedule can check to tell a resumed call from a fresh one. It then calls schedule
 * again with itself.
 */
package com.elralor.sdk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public ScheduleCommand savedCommand;
    public Object result;
    public int label;
    public final ScheduleCommand target;

    public SuspendContinuation(ScheduleCommand command, ContinuationImpl continuation) {
        super(continuation);
        this.target = command;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.target.schedule(this);
    }
}
