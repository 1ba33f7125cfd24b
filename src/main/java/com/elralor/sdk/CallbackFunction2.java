/*
 * Declares a Kotlin Function subtype with no members of its own.
 */
package com.elralor.sdk;

import kotlin.Function;

public interface CallbackFunction2 extends Function {
}
