package com.elralor.sdk;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;

/**
 * A worker marked important, before it starts: its foreground info is asked for (PostedTask kind
 * 15) and handed to the updater, which moves the work into the foreground service; future
 * completes when that is done.
 */
public final class WorkForegroundTask {
    public static final String TAG = Logger.tagWithPrefix("WorkForegroundRunnable");
    public SettableFuture future;
    public Context context;
    public WorkSpec workSpec;
    public ListenableWorker worker;
    public WorkEnvironment updater;
}
