package com.elralor.sdk;

import androidx.work.Logger;
import androidx.work.impl.Scheduler;

/** Hands a work whose delay ran out to the scheduler that runs it now (PostedTask kind 3). */
public final class DelayedWorkScheduler {
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    public Scheduler scheduler;
}
