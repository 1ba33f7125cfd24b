package com.elralor.sdk;

import kotlin.ResultKt;

/**
 * Checks on the value a state machine is resumed with: a value that holds a failure is rethrown.
 */
public final class ResultChecks {
    private ResultChecks() {}

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** The value a state machine is resumed with when the call it waited on failed. */
    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
