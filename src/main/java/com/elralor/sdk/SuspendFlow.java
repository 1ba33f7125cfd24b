package com.elralor.sdk;

/**
 * Flow whose suspending collect SuspendContinuation2 resumes.
 */
public interface SuspendFlow extends Collector {
}
