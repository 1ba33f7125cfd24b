/*
 * Marker interface that makes a callback type a Kotlin Function without adding any members.
 */
package com.elralor.sdk;

import kotlin.Function;

public interface FunctionCallback extends Function {
}
