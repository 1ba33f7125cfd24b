package com.elralor.sdk;

import kotlin.Function;

/**
 * Ties callbacks of this type to the Kotlin Function type.
 */
public interface ActionCallback extends Function {
}
