package com.elralor.sdk;

/**
 * Keeps one target fixed at construction; null is accepted.
 */
public final class Holder {
    public final HolderTarget target;

    public Holder(HolderTarget target) {
        this.target = target;
    }

    /** As a task's holder (a future, a connection registry, a state source): the value held. */
    public Object value;
}
