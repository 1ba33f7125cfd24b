package com.elralor.sdk;

/** Holds the target an IdleWatcher watches (a WatchState). */
public final class KeyHandler {
    public Object target;
}
