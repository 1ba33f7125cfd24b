package com.elralor.sdk

import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/**
 * The medkit_flutter pigeon channels' codec and reply envelopes. Host API replies are lists: `[result]`
 * on success, `[code, message, details]` on error.
 */
object MedKitCodecs {
    private val CODEC = MedKitCodec()

    @JvmStatic
    fun codec(): MessageCodec<Any?> = CODEC

    @JvmStatic
    fun wrapResult(result: Any?): List<Any?> = listOf(result)

    @JvmStatic
    fun wrapError(exception: Throwable): List<Any?> =
        listOf(exception.javaClass.simpleName, exception.toString(), exception.cause?.toString())

    /** StandardMessageCodec's encoding; the medkit messages are lists and maps of plain values. */
    private class MedKitCodec : StandardMessageCodec()
}
