package com.elralor.sdk;

public final class CoroutineResumer extends CoroutineLambda {
	@Override
	public final Object invokeSuspend(Object result) {
		// A failure result is rethrown; a success value is returned unchanged.
		ResultKt.throwIfFailure(result);
		return result;
	}

	public CoroutineResumer(Continuation completion) {
		super(completion);
	}
}
