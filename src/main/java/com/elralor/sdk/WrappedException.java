/*
 * Checked exception that carries another Throwable as its cause; ERROR_CODE is always 0.
 */
package com.elralor.sdk;

public final class WrappedException extends Exception {
    public static final int ERROR_CODE;

    static {
        ERROR_CODE = 0;
    }

    public WrappedException(Throwable throwable) {
        super(throwable);
    }
}
