package com.elralor.sdk;

/**
 * The key an API client's connection is registered under in ApiConnectionManager.connections.
 */
public interface ClientKey {
}
