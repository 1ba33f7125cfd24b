package com.elralor.sdk;

/**
 * The component graph's uploader node (ResourceExtractor.createComponent): built on the context
 * node, the backend registry, the event store, the work scheduler, the executor, the store's guard
 * and the health-metrics store.
 */
public final class EventUploader {
    public final Module module;
    public final Provider backendRegistry;
    public final Provider eventStore;
    public final AppDetector workScheduler;
    public final Provider executor;
    public final Provider guard;
    public final Provider metricsStore;

    public EventUploader(Module module, Provider backendRegistry, Provider eventStore, AppDetector workScheduler, Provider executor, Provider guard, Provider metricsStore) {
        this.module = module;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.executor = executor;
        this.guard = guard;
        this.metricsStore = metricsStore;
    }
}
