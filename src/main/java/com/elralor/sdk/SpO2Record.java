package com.elralor.sdk;

/**
 * A Health Connect client parcelable carrying one SpO2Proto, as ProtoParser decodes it.
 */
public final class SpO2Record extends ParcelableBase {
    public final SpO2Proto data;

    public SpO2Record(SpO2Proto data) {
        this.data = data;
    }

    @Override
    public final MessageLite toMessage() {
        return this.data;
    }
}
