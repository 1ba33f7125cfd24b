package com.elralor.sdk;

/**
 * Where a stream's output goes; SampleFunction's flush kind flushes those that are FlushableTarget.
 */
public interface OutputTarget {
}
