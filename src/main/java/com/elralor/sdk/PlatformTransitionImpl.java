package com.elralor.sdk;

/**
 * Fragment transitions run on the platform's own transition framework.
 */
public class PlatformTransitionImpl extends TransitionImpl {
}
