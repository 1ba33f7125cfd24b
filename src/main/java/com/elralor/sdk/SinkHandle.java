package com.elralor.sdk;

/**
 * Handle to a sink; declares no members of its own.
 */
public interface SinkHandle {
}
