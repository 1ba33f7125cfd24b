package com.elralor.sdk

import kotlinx.coroutines.channels.BufferOverflow

/** What a full flow buffer does with one more value: kotlinx's buffer overflow policy. */
typealias OverflowPolicy = BufferOverflow
