package com.elralor.sdk

import kotlinx.coroutines.CoroutineScope

/** The coroutine scope a task is launched or collected in. */
typealias TaskScope = CoroutineScope
