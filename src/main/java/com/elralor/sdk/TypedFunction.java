/*
 * Marker interface extending Kotlin's Function without adding members.
 */
package com.elralor.sdk;

import kotlin.Function;

public interface TypedFunction extends Function {
}
