package com.elralor.sdk;

import com.segment.analytics.kotlin.core.Storage;
import kotlin.coroutines.Continuation;

/**
 * An analytics' storage (Segment core's Storage) addressed by slot: slot n is the nth of
 * Storage.Constants (6 the app's version, 7 its build, 9 the device id).
 */
public final class StorageSlots {
    public final Storage storage;

    public StorageSlots(Storage storage) {
        this.storage = storage;
    }

    /**
     * Writes value to slot; suspends as Storage.write does, resuming completion (a Continuation,
     * typed Object so that Kotlin callers hand their own state machine).
     */
    public Object store(int slot, String value, Object completion) {
        return storage.write(Storage.Constants.values()[slot - 1], value, (Continuation) completion);
    }
}
