/*
 * Typed Kotlin flow collector whose emit suspends through the given continuation.
 */
package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public interface EventEmitter<T> extends FlowCollector<T> {
    Object emit(T event, Continuation<? super kotlin.Unit> continuation);
}
