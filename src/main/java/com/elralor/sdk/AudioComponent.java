package com.elralor.sdk;

/**
 * A media-source factory supplier, one per content type, as MediaSourceRegistry.getMediaSourceFactory
 * caches it (FactorySupplier, ClassSupplier).
 */
public interface AudioComponent {
}
