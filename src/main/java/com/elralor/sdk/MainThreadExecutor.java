/*
 * Runs each Runnable later on the Android main thread by posting it to a main-looper Handler, in
 * submission order, never inline.
 */
package com.elralor.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor
        implements Executor {
    INSTANCE;

    MainThreadExecutor() {}

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(Runnable command) {
        mainHandler.post(command);
    }
}
