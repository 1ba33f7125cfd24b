package com.elralor.sdk;

/**
 * A Health Connect client parcelable carrying one HeartRateSeriesProto, as ProtoParser decodes it.
 */
public final class HeartRateSeriesRecord extends ParcelableBase {
    public final HeartRateSeriesProto data;

    public HeartRateSeriesRecord(HeartRateSeriesProto data) {
        this.data = data;
    }

    @Override
    public final MessageLite toMessage() {
        return this.data;
    }
}
