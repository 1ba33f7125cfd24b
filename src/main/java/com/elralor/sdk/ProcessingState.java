package com.elralor.sdk;

/**
 * Processing state that DelegatingContinuation keeps across a suspension of SuspendProcessor.process.
 */
public class ProcessingState {
}
