package com.elralor.sdk;

/**
 * Thrown when a transition can't be made (no common region, a region without a state); the
 * state machine reports ABNORMAL_STATE for the event.
 */
public class StateTransitionException extends RuntimeException {
    public StateTransitionException(String message) {
        super(message);
    }
}
