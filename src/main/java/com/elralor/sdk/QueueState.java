package com.elralor.sdk;

/**
 * A collected device's place in the MedKit collector's queue, also sent to Dart as its status:
 * found and free, queued for a command, or held back for a while after one.
 */
public enum QueueState {
    AVAILABLE,
    IN_QUEUE,
    BLOCKED
}
