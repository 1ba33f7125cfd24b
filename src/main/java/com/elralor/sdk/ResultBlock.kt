package com.elralor.sdk

import kotlinx.coroutines.channels.ProducerScope

/**
 * The success step of a device chain launched for a producer: once the chain has run, the
 * producer's channel is closed, which ends its flow. The chain's result is not used.
 */
class ResultBlock(
    @JvmField val producer: ProducerScope<*>,
    completion: CoroutineContinuation?,
) : SuspendBlock(2, completion),
    Function2<Any?, Any?, Any?> {
    override fun create(
        value: Any?,
        completion: CoroutineContinuation,
    ): CoroutineContinuation = ResultBlock(producer, completion)

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? = (create(p1, p2 as CoroutineContinuation) as ResultBlock).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        ResultChecks.throwOnFailure(result)
        producer.close(null)
        return Unit
    }
}
