/*
 * A Kotlin one-argument function type with no added members.
 */
package com.elralor.sdk;

import kotlin.jvm.functions.Function1;

public interface BleEventSource extends Function1 {}
