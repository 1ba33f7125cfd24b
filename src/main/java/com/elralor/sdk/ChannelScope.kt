package com.elralor.sdk

import kotlinx.coroutines.channels.ProducerScope

/** The scope a callbackFlow body runs in: it sends into the flow and waits until it is closed. */
typealias ChannelScope = ProducerScope<Any?>
