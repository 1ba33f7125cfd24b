package com.elralor.sdk;

/**
 * A Health Connect client parcelable carrying one HeartRateProto, as ProtoParser decodes it.
 */
public final class HeartRateRecord extends ParcelableBase {
    public final HeartRateProto data;

    public HeartRateRecord(HeartRateProto data) {
        this.data = data;
    }

    @Override
    public final MessageLite toMessage() {
        return this.data;
    }
}
