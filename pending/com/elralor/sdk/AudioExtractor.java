package com.elralor.sdk;

/**
 * Adds no members to BaseExtractor.
 */
public interface AudioExtractor extends BaseExtractor {
}
