package com.elralor.sdk;

/**
 * The last of the stored-data states (beside TaggedIntValue and NoneSentinel): the store is closed,
 * with the cause it was closed for; collectors stop at it.
 */
public final class FinishedContext extends ContextHolder {
    public final Throwable cause;

    public FinishedContext(Throwable cause) {
        super(Integer.MAX_VALUE);
        this.cause = cause;
    }
}
