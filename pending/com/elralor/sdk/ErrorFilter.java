package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ErrorFilter extends ExceptionFilterBase {
	@Override
	public final boolean handleException(Throwable throwable) {
		// Cancellation always counts as handled; anything else goes to isFiltered.
		return throwable instanceof CancelledException ? true : this.isFiltered(throwable);
	}

	public ErrorFilter(Continuation continuation, CoroutineContext coroutineContext) {
		super(continuation, coroutineContext);
	}
}
