package com.elralor.sdk;

/**
 * The media-source factory type a content type's factory class must be, as
 * MediaSourceRegistry.getMediaSourceFactory narrows it.
 */
public interface SourceFactory {
}
