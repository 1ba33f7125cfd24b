package com.elralor.sdk;

public final class ResumableCall extends wn
{
	public final SuspendTask task;
	public Object result;
	public int label;

	public ResumableCall(SuspendTask task, wn completion)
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
