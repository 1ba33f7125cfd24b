package com.elralor.sdk;

/** A Health Connect service request parcel carrying its request message (delete a time range). */
public final class DeleteRangeRequest extends ParcelableBase {
    public final MessageLite proto;

    public DeleteRangeRequest(MessageLite proto) {
        this.proto = proto;
    }

    @Override
    public MessageLite toMessage() {
        return this.proto;
    }
}
