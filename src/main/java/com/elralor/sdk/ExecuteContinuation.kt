package com.elralor.sdk

/**
 * The saved state of InterceptorPipeline.execute while it is suspended: on resumption it records
 * the value, marks itself as resumed (the label's high bit) and runs execute again from its label.
 */
class ExecuteContinuation(
    @JvmField val pipeline: InterceptorPipeline,
    completion: CoroutineContinuation?,
) : SuspendBlock(1, completion) {
    @JvmField
    var label = 0

    @JvmField
    var result: Any? = null

    @JvmField
    var savedState: Any? = null

    @JvmField
    var savedResult: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return pipeline.execute(this)
    }
}
