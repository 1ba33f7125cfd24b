package com.elralor.sdk;

/**
 * The node a NodeWrapper holds; no member is called.
 */
public interface Node {
}
