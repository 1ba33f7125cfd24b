/*
 * Declares no members; it only marks a type as a Kotlin Function.
 */
package com.elralor.sdk;

import kotlin.Function;

public interface Callback2 extends Function {}
