/*
 * A single-method callback that receives an EventEmitter together with a Kotlin coroutine
 * Continuation, so implementations can suspend.
 */
package com.elralor.sdk;

import kotlin.coroutines.Continuation;

public interface Collector {
    Object collect(EventEmitter eventEmitter, Continuation continuation);
}
