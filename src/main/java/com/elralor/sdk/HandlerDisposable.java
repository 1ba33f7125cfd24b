/*
 * Disposable handle that cancels a pending Runnable by removing it from the host's handler;
 * disposing after it already ran has no effect.
 */
package com.elralor.sdk;

import kotlinx.coroutines.DisposableHandle;

public final class HandlerDisposable implements DisposableHandle {
	public final CoroutineContextKey host;
	public final Runnable task;

	public HandlerDisposable(CoroutineContextKey _host, Runnable _task) {
		this.host = _host;
		this.task = _task;
	}

	@Override
	public final void dispose() {
		this.host.handler.removeCallbacks(this.task);
	}
}
