package com.elralor.sdk

import kotlinx.coroutines.flow.StateFlow

/**
 * The state flow a FlowWrapper is a read-only view of (a kotlinx StateFlow): collecting it never
 * completes.
 */
interface FlowHolder : StateFlow<Any?>
