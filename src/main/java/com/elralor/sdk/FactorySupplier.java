package com.elralor.sdk;

/**
 * Supplies a content type's media-source factory built with the loader's data source factory: kinds
 * 0 to 2 from a factory class (DASH, SmoothStreaming, HLS), kind 3 from the loader itself.
 */
public final class FactorySupplier implements AudioComponent {
    public final int kind;
    public final ConnectionSettings dataSourceFactory;
    public final Object source;

    public FactorySupplier(int kind, ConnectionSettings dataSourceFactory, Object source) {
        this.kind = kind;
        this.dataSourceFactory = dataSourceFactory;
        this.source = source;
    }
}
