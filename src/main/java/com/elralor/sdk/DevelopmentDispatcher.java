package com.elralor.sdk;

import com.elralor.sdk.session.DevelopmentListener;

/**
 * The session's DevelopmentListener (the "developmentListener" option), to which TaskRunnable
 * kind 1 delivers the development events.
 */
public final class DevelopmentDispatcher {
    public final DevelopmentListener listener;

    public DevelopmentDispatcher(DevelopmentListener listener) {
        this.listener = listener;
    }
}
