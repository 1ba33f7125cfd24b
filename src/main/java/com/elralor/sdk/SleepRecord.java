package com.elralor.sdk;

/**
 * A Health Connect client parcelable carrying one SleepProto, as ProtoParser decodes it.
 */
public final class SleepRecord extends ParcelableBase {
    public final SleepProto data;

    public SleepRecord(SleepProto data) {
        this.data = data;
    }

    @Override
    public final MessageLite toMessage() {
        return this.data;
    }
}
