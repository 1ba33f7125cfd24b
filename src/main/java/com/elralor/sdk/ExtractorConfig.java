package com.elralor.sdk;

/**
 * The extractor settings a media-source factory loader (MediaSourceRegistry) is built with; it is
 * only kept (no member is called).
 */
public interface ExtractorConfig {
}
