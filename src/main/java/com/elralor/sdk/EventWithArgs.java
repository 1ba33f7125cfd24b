package com.elralor.sdk;

/** An analytics event with its event time and one argument, told apart by its kind (9: video decoder disabled). */
public final class EventWithArgs {
    public final Object eventTime;
    public final Object argument;
    public final int kind;

    public EventWithArgs(Object eventTime, Object argument, int kind) {
        this.eventTime = eventTime;
        this.argument = argument;
        this.kind = kind;
    }
}
