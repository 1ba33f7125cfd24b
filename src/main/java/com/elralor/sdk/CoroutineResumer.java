/*
 * Minimal Kotlin continuation frame: invokeSuspend rethrows a failed result and otherwise hands
 * the resumed value back unchanged.
 */
package com.elralor.sdk;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoroutineResumer extends ContinuationImpl {
	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		return result;
	}

	public CoroutineResumer(Continuation completion) {
		super(completion);
	}
}
