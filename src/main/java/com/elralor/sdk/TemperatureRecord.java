package com.elralor.sdk;

/**
 * A Health Connect client parcelable carrying one TemperatureProto, as ProtoParser decodes it.
 */
public final class TemperatureRecord extends ParcelableBase {
    public final TemperatureProto data;

    public TemperatureRecord(TemperatureProto data) {
        this.data = data;
    }

    @Override
    public final MessageLite toMessage() {
        return this.data;
    }
}
