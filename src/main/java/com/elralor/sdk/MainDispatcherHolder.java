package com.elralor.sdk;

import android.os.Looper;

/**
 * The coroutine dispatcher that runs on the main looper (asynchronous messages, like the main
 * dispatcher of kotlinx-coroutines-android).
 */
public abstract class MainDispatcherHolder {
    public static final LooperDispatcher main =
            new LooperDispatcher(AsyncHandlerFactory.INSTANCE.createAsyncHandler(Looper.getMainLooper()), false);
}
