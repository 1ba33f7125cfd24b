package com.elralor.sdk;

/**
 * Base of a crash-report log event (LogEvent holds the fields).
 */
public abstract class LogEventBase {
}
