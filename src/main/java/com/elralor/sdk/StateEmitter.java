/*
 * Flow collector that writes each emitted value into a shared ObjectHolder. With index 0 or 1 it
 * ends collection after the first value by throwing AbortFlowException. Any other index keeps
 * collecting, so the holder ends with the last value.
 */
package com.elralor.sdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.AbortFlowException;

public final class StateEmitter implements FlowCollector
{
	public final int index;
	public final ObjectHolder state;

	public StateEmitter(ObjectHolder holder, int index)
	{
		this.index = index;
		this.state = holder;
	}

	@Override
	public final Object emit(Object obj, Continuation continuation)
	{
		switch (index)
		{
			case 0:
				state.value = obj;
				// Passing this collector as the exception's owner identifies which collector
				// aborted the flow.
				throw new AbortFlowException(this);

			case 1:
				state.value = obj;
				throw new AbortFlowException(this);

			default:
				state.value = obj;
				return Unit.INSTANCE;
		}
	}
}
