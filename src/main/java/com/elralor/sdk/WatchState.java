package com.elralor.sdk;

/** Whether the watched target has been idle too long. */
public final class WatchState {
    public boolean expired;
}
