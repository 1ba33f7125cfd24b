package com.elralor.sdk

import kotlin.coroutines.Continuation

/** The continuation a hand-written suspend lambda (a SuspendFunction) is created with and resumes. */
typealias ContinuationRef = Continuation<Any?>
