package com.elralor.sdk;

/**
 * A Health Connect client parcelable carrying one SessionIdentity, as ProtoParser decodes it.
 */
public final class RespirationRecord extends ParcelableBase {
    public final SessionIdentity data;

    public RespirationRecord(SessionIdentity data) {
        this.data = data;
    }

    @Override
    public final MessageLite toMessage() {
        return this.data;
    }
}
