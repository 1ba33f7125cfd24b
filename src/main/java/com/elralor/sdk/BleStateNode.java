/*
 * Immutable record tying a ConnState to one transition, entry and exit actions and a timeout
 * listener, plus a MultiTaskRunnable built with selector 11 that holds this node.
 */
package com.elralor.sdk;

public final class BleStateNode {
    public final EventListener2 timeout;
    public final Transition2 transition;
    public final Countable2 entryAction;
    public final Countable2 exitAction;
    public final MultiTaskRunnable handler;
    public final ConnState state;

    public BleStateNode(final ConnState state, final Transition2 transition,
            final Countable2 entryAction, final Countable2 exitAction,
            final EventListener2 timeout) {
        this.state = state;
        this.handler = new MultiTaskRunnable(11, this);
        this.transition = transition;
        this.entryAction = entryAction;
        this.exitAction = exitAction;
        this.timeout = timeout;
    }
}
