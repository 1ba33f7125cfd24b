// Stand-in for kotlinx-coroutines' internal LimitedDispatcher (short name gS):
// PostedTask kind 4 is its worker, taking the next task with obtainTaskOrDeallocateWorker (null
// when none is left) and yielding to the underlying dispatcher (dispatcher).
package com.elralor.sdk;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class LimitedDispatcher extends CoroutineDispatcher {
    public CoroutineDispatcher dispatcher;

    public abstract Runnable obtainTaskOrDeallocateWorker();
}
