package com.elralor.sdk;

/**
 * A Health Connect client parcelable of data point uids, carried as a UidListProto.
 */
public final class UidList extends ParcelableBase {
    public final GrowableList dataPointUids;

    public UidList(GrowableList dataPointUids) {
        this.dataPointUids = dataPointUids;
    }

    @Override
    public final MessageLite toMessage() {
        MessageBuilder builder = UidListProto.newBuilder();
        builder.copyOnWrite();
        UidListProto.addAllDataPointUid((UidListProto) builder.instance, this.dataPointUids);
        return builder.build();
    }
}
