package com.elralor.sdk;

/**
 * The component graph's runtime node (kind 12, ResourceExtractor.createComponent): built on the
 * event scheduler, the uploader and the work initializer.
 */
public final class TransportRuntime {
    public final int kind;
    public final EventScheduler scheduler;
    public final EventUploader uploader;
    public final WorkInitializer initializer;

    public TransportRuntime(EventScheduler scheduler, EventUploader uploader, WorkInitializer initializer, int kind) {
        this.kind = kind;
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.initializer = initializer;
    }
}
