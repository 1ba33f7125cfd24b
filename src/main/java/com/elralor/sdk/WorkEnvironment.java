package com.elralor.sdk;

import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * What a foreground update of a running work reads: the work specs, to see that the work is still
 * running, the processor that moves the work into the foreground service, and the executor the
 * update runs on (CallbackRunnable kind 0, posted by PostedTask kind 15).
 */
public final class WorkEnvironment {
    public WorkSpecDao workSpecs;
    public ForegroundProcessor foregroundProcessor;
    public TaskExecutor taskExecutor;
}
