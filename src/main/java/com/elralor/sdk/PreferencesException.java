package com.elralor.sdk;

import java.io.IOException;

/**
 * Stored preferences that can't be read: the proto is damaged or a value is not set.
 */
public final class PreferencesException extends IOException {
    public PreferencesException(String message, Throwable cause) {
        super(message, cause);
    }
}
