package com.elralor.sdk;

/** A Health Connect service request parcel carrying its request message (read a time range). */
public final class ReadRangeRequest extends ParcelableBase {
    public final MessageLite proto;

    public ReadRangeRequest(MessageLite proto) {
        this.proto = proto;
    }

    @Override
    public MessageLite toMessage() {
        return this.proto;
    }
}
