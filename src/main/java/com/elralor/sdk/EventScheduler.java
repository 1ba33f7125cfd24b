package com.elralor.sdk;

/**
 * The component graph's event scheduler node (kind 6, ResourceExtractor.createComponent): built on
 * the executor, the backend registry, the work scheduler, the event store and the store's guard.
 */
public final class EventScheduler {
    public final int kind;
    public final Provider executor;
    public final Provider backendRegistry;
    public final AppDetector workScheduler;
    public final Provider eventStore;
    public final Provider guard;

    public EventScheduler(Provider executor, Provider backendRegistry, AppDetector workScheduler, Provider eventStore, Provider guard, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }
}
