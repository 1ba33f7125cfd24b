package com.elralor.sdk;

import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.model.WorkSpecDao;

/**
 * What a foreground update of a running work reads: the work specs, to see that the work is still
 * running, and the processor that moves the work into the foreground service.
 */
public final class WorkEnvironment {
    public WorkSpecDao workSpecs;
    public ForegroundProcessor foregroundProcessor;
}
