package com.elralor.sdk;

/**
 * Severity of a log message, from least to most severe; a message is logged when its level
 * compares at or above the configured minimum.
 */
public enum LogLevel {
    Verbose,
    Debug,
    Info,
    Warn,
    Error
}
