/*
 * Kotlin function type taking no arguments and returning an Object.
 */
package com.elralor.sdk;

import kotlin.Function;

public interface Supplier extends Function {
    Object invoke();
}
