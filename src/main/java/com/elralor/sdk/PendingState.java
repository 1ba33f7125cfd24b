package com.elralor.sdk;

/**
 * A state that is not final yet (SuspendingContinuation keeps one across a suspension; ChannelHolder
 * tests a job's state against it).
 */
public interface PendingState {
}
