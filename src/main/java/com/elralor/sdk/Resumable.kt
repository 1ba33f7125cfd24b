package com.elralor.sdk

import kotlin.coroutines.Continuation

/** The continuation of a hand-written state machine, resumed with untyped values. */
typealias Resumable = Continuation<Any?>
