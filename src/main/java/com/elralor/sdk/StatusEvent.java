package com.elralor.sdk;

/** A collected device's status change, sent to Dart: its address and its new queue state. */
public final class StatusEvent {
    public final String address;
    public final QueueState state;

    public StatusEvent(String address, QueueState state) {
        this.address = address;
        this.state = state;
    }
}
