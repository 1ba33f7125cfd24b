/*
 * A one-argument function type over kotlin.Function: invoke takes an Object and returns an Object.
 */
package com.elralor.sdk;

import kotlin.Function;

public abstract interface Function1 extends Function {
    Object invoke(Object obj);
}
