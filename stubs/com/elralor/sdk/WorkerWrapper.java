// Stand-in for work-runtime's WorkerWrapper, formerly under its leftover short name (Ty0): the members
// PostedTask kinds 17 and 18 reach (the worker's result future, the log tag, the WorkSpec, the
// worker, the result and the finishing step) are package-private in the real class.
package com.elralor.sdk;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;

public abstract class WorkerWrapper {
    public static final String TAG = Logger.tagWithPrefix("WorkerWrapper");

    public final SettableFuture<ListenableWorker.Result> mWorkerResultFuture = SettableFuture.create();
    public WorkSpec mWorkSpec;
    public ListenableWorker mWorker;
    public ListenableWorker.Result mResult;

    public abstract void onWorkFinished();
}
