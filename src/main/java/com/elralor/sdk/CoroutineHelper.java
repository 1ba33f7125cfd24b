package com.elralor.sdk;

import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.ProduceKt;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * Name formatting for the vital-signs session's reports: a constant's name such as
 * PORTRAIT_UPSIDE_DOWN becomes portraitUpsideDown. For hand-written state machines, the wait of a
 * callbackFlow body until its scope is closed.
 */
public abstract class CoroutineHelper {
    public static String formatName(String name) {
        StringBuilder out = new StringBuilder();
        boolean upper = false;
        for (char c : name.toLowerCase(Locale.ROOT).toCharArray()) {
            if (c == '_') {
                upper = out.length() > 0;
            } else {
                out.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return out.toString();
    }

    /**
     * Suspends a callbackFlow body until its scope is closed (awaitClose); returns
     * COROUTINE_SUSPENDED while it waits, and the continuation is resumed once the scope closes.
     */
    public static Object suspendUntilClosed(ProducerScope<?> scope, Continuation<? super Unit> continuation) {
        return ProduceKt.awaitClose(scope, () -> Unit.INSTANCE, continuation);
    }
}
