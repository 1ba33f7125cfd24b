package com.elralor.sdk;

/**
 * Receives data written by a sink; declares no members of its own.
 */
public interface DataSink {
}
