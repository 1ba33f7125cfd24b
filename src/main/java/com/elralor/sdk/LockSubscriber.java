package com.elralor.sdk;

/**
 * A subscriber to session changes, kept with the lock of its Dependency.
 */
public interface LockSubscriber {
}
