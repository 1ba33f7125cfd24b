package com.elralor.sdk;

/**
 * A check run before a session goes on; it throws HealthMonitorException when it fails.
 */
public interface HealthCheck {
    void check();
}
