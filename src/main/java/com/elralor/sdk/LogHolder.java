package com.elralor.sdk;

/** The shared default logger: INSTANCE, also reachable as logger. */
public final class LogHolder extends Logger3 {
    public static final LogHolder INSTANCE = new LogHolder();
    public static Logger3 logger = INSTANCE;
}
