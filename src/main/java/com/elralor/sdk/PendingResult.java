package com.elralor.sdk;

/** A result still to come from the analytics service; SuspendLambdaContinuation keeps one across a suspension. */
public class PendingResult {
}
