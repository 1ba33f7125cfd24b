package com.elralor.sdk

/**
 * A request run as a chain: an optional interceptor (a one-argument suspend step) runs first, then
 * the block (a suspend function of the params); InterceptorPipeline runs it.
 */
open class RequestChain(
    @JvmField var params: Any?,
    @JvmField var block: Any?,
) {
    @JvmField
    var interceptor: Any? = null

    /** The interceptor, under the name the chain runners use (the step run before the block). */
    var before: Any?
        get() = interceptor
        set(value) {
            interceptor = value
        }

    /** The params, under the name the chain runners use. */
    var attributes: Any?
        get() = params
        set(value) {
            params = value
        }
}
