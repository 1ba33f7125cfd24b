package com.elralor.sdk;

/**
 * The way fragment transitions are run: on the platform's transitions or on the support library's.
 */
public abstract class TransitionImpl {
}
