package com.elralor.sdk

/**
 * A device's connection-state step (FlowCombiner's onEach): hands each state to [producer], the flow
 * the device's accessor went to.
 */
class StateForwarder(
    private val producer: ProducerChannel,
    completion: ContinuationRef?
) : SuspendFunction(2, completion), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: ContinuationRef?): ContinuationRef = StateForwarder(producer, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        producer.trySend(p1)
        return WidthMeasurer3.UNIT
    }

    override fun invokeSuspend(result: Any?): Any? {
        ResultChecks.throwOnFailure(result)
        return WidthMeasurer3.UNIT
    }
}
