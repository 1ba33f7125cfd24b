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
}
