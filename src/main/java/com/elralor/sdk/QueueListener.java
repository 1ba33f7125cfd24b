package com.elralor.sdk;

/**
 * Listener handed to a LockedQueue; no member is called.
 */
public interface QueueListener {
}
