/*
 * Marker interface extending kotlin.Function, declaring no members of its own.
 */
package com.elralor.sdk;

import kotlin.Function;

public interface ResultFunction extends Function {
}
