package com.elralor.sdk

import kotlinx.coroutines.CoroutineScope

/** The scope a flow operator's body (TimeoutCoroutine) runs its work in. */
typealias WorkScope = CoroutineScope
