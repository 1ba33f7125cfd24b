package com.elralor.sdk;

public final class StateEmitter implements EventEmitter
{
	public final int index;
	public final ObjectHolder state;

	public StateEmitter(ObjectHolder holder, int index)
	{
		this.index = index;
		this.state = holder;
	}

	/**
	 * The value is always stored before returning or throwing, so the holder keeps the last value
	 * seen.
	 */
	@Override
	public final Object emit(Object obj, un continuation)
	{
		switch (index)
		{
			// Indexes 0 and 1 throw to end the emit call after the first value.
			case 0:
				state.value = obj;
				throw new EmitAbortException(this);

			case 1:
				state.value = obj;
				throw new EmitAbortException(this);

			default:
				state.value = obj;
				return Qr0.a;
		}
	}
}
