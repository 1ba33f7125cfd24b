/*
 * Single-method contract for objects that hand out a Kotlin Function through getFunction().
 */
package com.elralor.sdk;

import kotlin.Function;

public interface FunctionProvider {
    Function getFunction();
}
