package com.elralor.sdk;

/**
 * The component graph's work initializer node (ResourceExtractor.createComponent): the executor,
 * the event store, the work scheduler and the store's guard it is given.
 */
public final class WorkInitializer {
    public Provider pool;
    public Provider session;
    public AppDetector detector;
    public Provider handler;
}
