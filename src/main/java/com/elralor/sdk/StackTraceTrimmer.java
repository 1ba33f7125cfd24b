package com.elralor.sdk;

/**
 * Shortens a stack trace.
 */
public interface StackTraceTrimmer {
    StackTraceElement[] collapseRepeatedFrames(StackTraceElement[] frames);
}
