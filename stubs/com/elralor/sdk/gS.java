// Stand-in for kotlinx-coroutines' internal LimitedDispatcher under its leftover short name:
// PostedTask kind 4 is its worker, taking the next task with F (null when none is left) and
// yielding to the underlying dispatcher d.
package com.elralor.sdk;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class gS extends CoroutineDispatcher {
    public CoroutineDispatcher d;

    public abstract Runnable F();
}
