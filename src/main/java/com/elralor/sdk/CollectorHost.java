package com.elralor.sdk;

/**
 * Marks a flow whose collection checks for cancellation on its own (as kotlinx's CancellableFlow),
 * so nothing has to add that check around it.
 */
public interface CollectorHost {
}
