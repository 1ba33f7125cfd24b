package com.elralor.sdk;

/**
 * Plain mutable holder; every field stays at its Java default until assigned.
 */
public final class SessionState2 {
    public DataBlock client;
    public Config config;
    public ConfigLink input;
    public ConfigLink output;
    public ConfigLink pendingTask;
    public ViewBounds session;
    public long startTime;
}
