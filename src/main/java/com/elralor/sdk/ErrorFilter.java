package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.internal.ChildCancelledException;
import kotlinx.coroutines.internal.ScopeCoroutine;

public final class ErrorFilter extends ScopeCoroutine {
	@Override
	public final boolean childCancelled(Throwable throwable) {
		// A child's own cancellation always counts as handled; anything else cancels this scope
		// through cancelImpl.
		return throwable instanceof ChildCancelledException ? true : this.cancelImpl$kotlinx_coroutines_core(throwable);
	}

	public ErrorFilter(Continuation continuation, CoroutineContext coroutineContext) {
		super(coroutineContext, continuation);
	}
}
