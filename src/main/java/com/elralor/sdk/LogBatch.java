package com.elralor.sdk;

/**
 * Base of a batch of log requests (LogBatchImpl holds them).
 */
public abstract class LogBatch {
}
