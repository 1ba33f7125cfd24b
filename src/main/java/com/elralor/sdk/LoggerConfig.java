package com.elralor.sdk;

/**
 * A leveled logger's configuration: the lowest level written (minLevel; level is the same setting
 * as the record-history log reads it). Callers compare against it before they log.
 */
public final class LoggerConfig {
    public volatile LogLevel minLevel = LogLevel.Verbose;
    public volatile LogLevel level = LogLevel.Verbose;
}
