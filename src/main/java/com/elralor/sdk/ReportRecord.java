package com.elralor.sdk;

/**
 * A Health Connect client parcelable carrying one ReportProto, as ProtoParser decodes it.
 */
public final class ReportRecord extends ParcelableBase {
    public final ReportProto data;

    public ReportRecord(ReportProto data) {
        this.data = data;
    }

    @Override
    public final MessageLite toMessage() {
        return this.data;
    }
}
