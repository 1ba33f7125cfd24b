/*
 * Marker subtype of Kotlin's Function that adds no members.
 */
package com.elralor.sdk;

import kotlin.Function;

public interface ActionFunction extends Function {
}
