package com.elralor.sdk;

/** A result completed once: with a value, or cancelled (its value then a Cancellation). */
public abstract class AbstractResult {
    public volatile Object value;

    public synchronized boolean cancel(boolean mayInterrupt) {
        if (value != null) {
            return false;
        }
        value = new Cancellation(mayInterrupt);
        return true;
    }

    protected synchronized boolean complete(Object result) {
        if (value != null) {
            return false;
        }
        value = result;
        return true;
    }
}
