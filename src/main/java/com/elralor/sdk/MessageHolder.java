package com.elralor.sdk;

/**
 * Cloneable holder of one message; duplicate gives a shallow copy that shares the message.
 */
public abstract class MessageHolder implements Cloneable {
    public final HeldMessage message;

    public MessageHolder(HeldMessage message) {
        this.message = message;
    }

    public final Object duplicate() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
