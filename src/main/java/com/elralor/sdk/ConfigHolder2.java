/*
 * Holds a mutable retry count paired with a session configuration.
 */
package com.elralor.sdk;

public final class ConfigHolder2 {
    public int retryCount;
    public SessionConfig config;
}
