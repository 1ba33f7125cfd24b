package com.elralor.sdk

import kotlinx.coroutines.CoroutineScope

/** The scope a launched hand-written suspend lambda is invoked with. */
typealias LaunchScope = CoroutineScope
