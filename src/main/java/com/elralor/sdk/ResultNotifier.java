package com.elralor.sdk;

import java.util.function.Consumer;

/**
 * Where the result of an ended device scan goes when no session listener takes it
 * (ConfigLocationHandler, scheduler state 4): to the listener set here, if any.
 */
public final class ResultNotifier {
    /** Told each result; null until one is set. */
    public static volatile Consumer<ErrorResult> listener;

    private ResultNotifier() {
    }

    public static void notifyResult(ErrorResult result) {
        Consumer<ErrorResult> current = listener;
        if (current != null) {
            current.accept(result);
        }
    }
}
