package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;

/**
 * A launched job as the hand-written state machines join it: join takes their own frame as its
 * continuation (typed loosely, so Kotlin
 * callers pass their frame by hand) and suspends until the job is done.
 */
public final class LaunchedJob {
    public final Job job;

    public LaunchedJob(Job job) {
        this.job = job;
    }

    public Object join(Object continuation) {
        return this.job.join((Continuation) continuation);
    }
}
