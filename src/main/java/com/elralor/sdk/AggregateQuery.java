package com.elralor.sdk;

/** An aggregation asked of Health Connect, as its request message. */
public final class AggregateQuery {
    public final MessageLite proto;

    public AggregateQuery(MessageLite proto) {
        this.proto = proto;
    }
}
