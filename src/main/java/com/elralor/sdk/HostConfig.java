package com.elralor.sdk;

/**
 * Passed when a HostContext is built; no member is called.
 */
public interface HostConfig {
}
