package com.elralor.sdk;

/**
 * A provider that is handed its delegate later, once (TaskRunnable kind 3): until then delegate is
 * EMPTY, and handler waits to be told of the delegate.
 */
public final class DeferredProvider {
    public static final Provider2 EMPTY = () -> null;
    public volatile Provider2 delegate = EMPTY;
    public ProviderHandler handler;
}
