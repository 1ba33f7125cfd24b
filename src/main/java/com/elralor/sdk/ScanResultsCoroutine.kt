/*
 * Builds a flow from ScanResultsFlowBlock for lifecycleOwner and returns the first value that
 * FlowUtils.firstValue gives back, suspending whenever that call does. Unlike the other blocks,
 * the resumed result becomes the answer instead of being discarded.
 */
package com.elralor.sdk

class ScanResultsCoroutine(
    @JvmField val lifecycleOwner: ScanResultsHost,
    completion: CoroutineContinuation?,
) : SuspendBlock(2, completion),
    Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    override fun create(
        value: Any?,
        completion: CoroutineContinuation,
    ): CoroutineContinuation = ScanResultsCoroutine(lifecycleOwner, completion)

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        (create(p1 as Map<*, *>?, p2 as CoroutineContinuation) as ScanResultsCoroutine)
            .invokeSuspend(UnitResult.INSTANCE)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        var value = result
        val state = this.label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // After resumption, value holds what firstValue produced, so the final return hands it
            // to the caller.
            CoroutineUtils.throwOnFailure(value)
        } else {
            CoroutineUtils.throwOnFailure(value)
            val flow = FlowUtils.flow(ScanResultsFlowBlock(lifecycleOwner, null))
            this.label = 1
            // When firstValue does not suspend, its return value is the result directly; when it
            // does suspend, the value arrives later through result.
            value = FlowUtils.firstValue(flow, this)
            if (value === suspended) {
                return suspended
            }
        }
        return value
    }
}
