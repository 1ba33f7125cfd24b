/*
 * Marker interface that adds no members to Kotlin's Function type.
 */
package com.elralor.sdk;

import kotlin.Function;

public interface CallbackFunction extends Function {}
