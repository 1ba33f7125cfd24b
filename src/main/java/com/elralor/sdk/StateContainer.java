package com.elralor.sdk;

/**
 * A nested region of a ConnState (see ConnState.children).
 */
public final class StateContainer extends EventContext {
    public StateContainer(ConnState parent) {
        super(parent);
    }
}
