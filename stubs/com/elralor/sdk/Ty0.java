// Stand-in for work-runtime's WorkerWrapper under its leftover short name: the members PostedTask
// kinds 17 and 18 reach (the worker's result future p, the log tag r, the WorkSpec c, the worker
// d, the result f and the finishing step b) are package-private in the real class.
package com.elralor.sdk;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;

public abstract class Ty0 {
    public static final String r = Logger.tagWithPrefix("WorkerWrapper");

    public final SettableFuture<ListenableWorker.Result> p = SettableFuture.create();
    public WorkSpec c;
    public ListenableWorker d;
    public ListenableWorker.Result f;

    public abstract void b();
}
