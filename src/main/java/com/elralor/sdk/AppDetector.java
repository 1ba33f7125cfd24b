package com.elralor.sdk;

/**
 * The component graph's work scheduler node (ResourceExtractor.createComponent): built on the
 * context node, the event store and the scheduling config.
 */
public final class AppDetector {
    public final Module module;
    public final Provider eventStore;
    public final DefaultFrameProcessor config;

    public AppDetector(Module module, Provider eventStore, DefaultFrameProcessor config) {
        this.module = module;
        this.eventStore = eventStore;
        this.config = config;
    }
}
