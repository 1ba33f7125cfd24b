package com.elralor.sdk;

/**
 * A Health Connect client parcelable carrying one ChangesTokenMessage, as ProtoParser decodes it.
 */
public final class StepsRecord2 extends ParcelableBase {
    public final ChangesTokenMessage data;

    public StepsRecord2(ChangesTokenMessage data) {
        this.data = data;
    }

    @Override
    public final MessageLite toMessage() {
        return this.data;
    }
}
