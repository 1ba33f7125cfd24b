package com.elralor.sdk;

/**
 * A listener held by CompositeListener; declares no members of its own.
 */
public interface Listener {
}
