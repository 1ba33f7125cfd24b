package com.elralor.sdk;

/**
 * Marks a list of primitive values; it declares no methods.
 */
public interface Tag {
}
