package com.elralor.sdk;

/** The parcel an AggregateQuery goes to the Health Connect service in. */
public final class AggregateQueryWrapper extends ParcelableBase {
    public final AggregateQuery query;

    public AggregateQueryWrapper(AggregateQuery query) {
        this.query = query;
    }

    @Override
    public MessageLite toMessage() {
        return this.query.proto;
    }
}
