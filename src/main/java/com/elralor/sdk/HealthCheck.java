package com.elralor.sdk;

/**
 * A check run before a session goes on; it throws HealthMonitorException when it fails. A session's
 * start guards (a CompositeTask) run their checks as tasks.
 */
public interface HealthCheck extends Task {
    void check();

    @Override
    default void execute() {
        check();
    }
}
