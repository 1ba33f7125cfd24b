package com.elralor.sdk

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine dispatcher that runs blocks on the handler's looper. With invokeImmediately, a block
 * dispatched from that looper's own thread runs in place instead of being posted.
 */
class LooperDispatcher(val handler: Handler, val invokeImmediately: Boolean) : CoroutineDispatcher() {
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}
