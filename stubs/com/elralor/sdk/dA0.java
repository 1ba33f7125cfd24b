// Stand-in for kotlinx-coroutines' internal dispatch helpers under their leftover short name:
// whether a dispatcher needs to dispatch for a context (d0), and dispatching a block (c0), through
// the dispatcher's public methods.
package com.elralor.sdk;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public final class dA0 {
    private dA0() {
    }

    public static boolean d0(CoroutineDispatcher dispatcher, CoroutineContext context) {
        return dispatcher.isDispatchNeeded(context);
    }

    public static void c0(CoroutineDispatcher dispatcher, CoroutineContext context, Runnable block) {
        dispatcher.dispatch(context, block);
    }
}
