package com.elralor.sdk;

import java.util.Locale;

/**
 * A vital-signs session's analytics events, each tracked under its name (the constant's name in
 * lower case).
 */
public enum SessionEvent {
    SESSION_CREATED,
    MEASUREMENT_START,
    MEASUREMENT_END,
    SESSION_WARNING,
    SESSION_ERROR,
    FALL_DETECTED,
    SESSION_TERMINATED;

    public final String eventName = name().toLowerCase(Locale.ROOT);
}
