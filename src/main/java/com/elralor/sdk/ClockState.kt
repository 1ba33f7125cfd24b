package com.elralor.sdk

import kotlinx.coroutines.flow.MutableSharedFlow

/** The shared flow a sharing coroutine (StateChangeCollector) feeds from its upstream. */
typealias ClockState = MutableSharedFlow<Any?>
