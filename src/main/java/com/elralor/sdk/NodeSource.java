package com.elralor.sdk;

/**
 * Gives the node it holds.
 */
public interface NodeSource {
    Node getNode();
}
