package com.elralor.sdk;

/**
 * A Health Connect client parcelable carrying one DistanceProto, as ProtoParser decodes it.
 */
public final class DistanceRecord extends ParcelableBase {
    public final DistanceProto data;

    public DistanceRecord(DistanceProto data) {
        this.data = data;
    }

    @Override
    public final MessageLite toMessage() {
        return this.data;
    }
}
