package com.elralor.sdk;

import kotlin.NoWhenBranchMatchedException;

/**
 * Thrown for a value of a kind no branch handles.
 */
public final class UnknownValueException extends NoWhenBranchMatchedException {
    public UnknownValueException() {
    }
}
