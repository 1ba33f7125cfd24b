package com.elralor.sdk;

/**
 * A collected device's place in the MedKit collector's queue, also sent to Dart as its status:
 * found and free, queued for a command, or held back for a while after one.
 * A download worker also reports a device as downloading, or as just failed (RECENT_ERROR).
 */
public enum QueueState {
    AVAILABLE,
    IN_QUEUE,
    DOWNLOADING,
    RECENT_ERROR,
    BLOCKED
}
