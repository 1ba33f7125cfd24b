package com.elralor.sdk;

/**
 * Base type of a source; declares no members of its own.
 */
public interface SourceBase {
}
