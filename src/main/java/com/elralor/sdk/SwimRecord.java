package com.elralor.sdk;

/**
 * A Health Connect client parcelable carrying one SwimProto, as ProtoParser decodes it.
 */
public final class SwimRecord extends ParcelableBase {
    public final SwimProto data;

    public SwimRecord(SwimProto data) {
        this.data = data;
    }

    @Override
    public final MessageLite toMessage() {
        return this.data;
    }
}
