package com.elralor.sdk;

/**
 * Marker interface with no members to implement.
 */
public interface Tag2 {
}
