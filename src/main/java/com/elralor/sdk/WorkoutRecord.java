package com.elralor.sdk;

/**
 * A Health Connect client parcelable carrying one WorkoutProto, as ProtoParser decodes it.
 */
public final class WorkoutRecord extends ParcelableBase {
    public final WorkoutProto data;

    public WorkoutRecord(WorkoutProto data) {
        this.data = data;
    }

    @Override
    public final MessageLite toMessage() {
        return this.data;
    }
}
