/*
 * Unchecked wrapper that carries any throwable as its cause.
 */
package com.elralor.sdk;

public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(Throwable th) {
        super(th);
    }
}
