package com.elralor.sdk;

/** An analytics event without arguments, told apart by its kind (21: video decoder enabled). */
public final class EventAction {
    public final int kind;

    public EventAction(int kind) {
        this.kind = kind;
    }
}
