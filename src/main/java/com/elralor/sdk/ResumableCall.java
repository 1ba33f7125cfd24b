/*
 * Continuation for SuspendTask.execute. On resumption it stores the incoming result, sets the sign
 * bit of label and calls execute again with a null first argument and itself.
 */
package com.elralor.sdk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableCall extends ContinuationImpl
{
	public final SuspendTask task;
	public Object result;
	public int label;

	public ResumableCall(SuspendTask task, ContinuationImpl completion)
	{
		super(completion);
		this.task = task;
	}

	@Override
	public final Object invokeSuspend(Object obj)
	{
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return task.execute(null, this);
	}
}
