/*
 * TransitionState named JUNC_FOR_SET_RETRY_TRACKING, built from the given event context with 0.
 */
package com.elralor.sdk;

public final class RetryTrackingJunction extends TransitionState {
    public RetryTrackingJunction(EventContext eventContext) {
        super(eventContext, "JUNC_FOR_SET_RETRY_TRACKING", 0);
    }
}
