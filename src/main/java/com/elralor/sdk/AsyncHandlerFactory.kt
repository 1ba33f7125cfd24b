/*
 * Creates asynchronous Handlers by calling Handler.createAsync through reflection. On first use it
 * tries to build a main-looper dispatcher and ignores any failure.
 */
package com.elralor.sdk

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object AsyncHandlerFactory {
    const val DEFAULT_PRIORITY = 0

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        runCatching { LooperDispatcher(createAsyncHandler(Looper.getMainLooper()), false) }.getOrNull()
    }

    fun createAsyncHandler(looper: Looper): Handler {
        // The method is static, so the receiver passed to invoke is null.
        val handler = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper)
        return handler as Handler
    }
}
