/*
 * Computes a log tag for itself at class load and holds nothing else.
 */
package com.elralor.sdk;

public final class LoggerHolder {
    static {
        LogUtil.tagFor(LoggerHolder.class);
    }
}
