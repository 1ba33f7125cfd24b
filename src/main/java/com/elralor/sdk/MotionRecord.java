package com.elralor.sdk;

/**
 * A Health Connect client parcelable carrying one MotionProto, as ProtoParser decodes it.
 */
public final class MotionRecord extends ParcelableBase {
    public final MotionProto data;

    public MotionRecord(MotionProto data) {
        this.data = data;
    }

    @Override
    public final MessageLite toMessage() {
        return this.data;
    }
}
