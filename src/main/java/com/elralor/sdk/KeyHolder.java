/*
 * Coroutine context element interface that restates getKey so implementers supply their key.
 */
package com.elralor.sdk;

import kotlin.coroutines.CoroutineContext;

public interface KeyHolder extends CoroutineContext.Element {
    CoroutineContext.Key getKey();
}
