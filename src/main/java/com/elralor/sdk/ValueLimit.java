package com.elralor.sdk;

/**
 * A fixed upper count.
 */
public interface ValueLimit {
    int count();
}
