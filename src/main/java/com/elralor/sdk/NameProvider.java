package com.elralor.sdk;

/**
 * Gives a name, or null when it has none.
 */
public interface NameProvider {
    String getName();
}
