package com.elralor.sdk;

/**
 * Fragment transitions run on the support transition library.
 */
public class SupportTransitionImpl extends TransitionImpl {
}
