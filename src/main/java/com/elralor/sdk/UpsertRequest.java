package com.elralor.sdk;

/** A Health Connect service request parcel carrying its request message (insert records). */
public final class UpsertRequest extends ParcelableBase {
    public final MessageLite proto;

    public UpsertRequest(MessageLite proto) {
        this.proto = proto;
    }

    @Override
    public MessageLite toMessage() {
        return this.proto;
    }
}
