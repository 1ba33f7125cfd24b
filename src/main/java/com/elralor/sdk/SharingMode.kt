package com.elralor.sdk

import kotlinx.coroutines.flow.SharingStarted

/** When a shared flow's upstream is collected: kotlinx's sharing strategy. */
typealias SharingMode = SharingStarted
