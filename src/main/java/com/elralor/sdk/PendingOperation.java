package com.elralor.sdk;

/**
 * A fragment operation waiting in a special-effects controller.
 */
public final class PendingOperation {
    public final androidx.fragment.app.E operation;

    public PendingOperation(androidx.fragment.app.E operation) {
        this.operation = operation;
    }
}
