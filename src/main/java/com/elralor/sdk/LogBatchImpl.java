package com.elralor.sdk;

import java.util.List;

/**
 * The log requests of one upload, written by LogRequestEncoder under "logRequest".
 */
public final class LogBatchImpl extends LogBatch {
    public final List logRequests;

    public LogBatchImpl(List logRequests) {
        this.logRequests = logRequests;
    }
}
