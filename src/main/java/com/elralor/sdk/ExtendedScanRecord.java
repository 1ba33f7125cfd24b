/*
 * Extends RecordBase with two immutable flags, connectable and legacy, passing every other
 * constructor argument unchanged and in the same order to the superclass.
 */
package com.elralor.sdk;

import androidx.media3.common.DrmInitData;

public final class ExtendedScanRecord extends RecordBase {
    public final boolean connectable;
    public final boolean legacy;

    public ExtendedScanRecord(String name, SessionRecord kind, long timestamp, int index, long duration, DrmInitData deviceProfile, String title, String description, long startTime, long endTime, boolean enabled, boolean connectable, boolean legacy) {
        super(name, kind, timestamp, index, duration, deviceProfile, title, description, startTime, endTime, enabled);
        this.connectable = connectable;
        this.legacy = legacy;
    }
}
