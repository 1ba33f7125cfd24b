package com.elralor.sdk;

/**
 * One crash-report event: its time, type and the app, device, log and rollouts parts that
 * LogEventEncoder writes.
 */
public final class LogEvent extends LogEventBase {
    public final long timestampMs;
    public final String type;
    public final Object app;
    public final Object device;
    public final Object log;
    public final Object rollouts;

    public LogEvent(long timestampMs, String type, Object app, Object device, Object log, Object rollouts) {
        this.timestampMs = timestampMs;
        this.type = type;
        this.app = app;
        this.device = device;
        this.log = log;
        this.rollouts = rollouts;
    }
}
