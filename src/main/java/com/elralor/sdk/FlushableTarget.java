package com.elralor.sdk;

/**
 * An output target that can be flushed.
 */
public interface FlushableTarget extends OutputTarget {
    void flush();
}
