package com.elralor.sdk

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.flow.SharingCommand

class StateChangeCollector(
    @JvmField val collector: UpstreamFlow,
    @JvmField val clock: ClockState,
    completion: CoroutineContinuation?,
) : SuspendBlock(2, completion),
    Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    @JvmField
    var state: Any? = null

    override fun create(
        value: Any?,
        completion: CoroutineContinuation,
    ): CoroutineContinuation {
        val clock = this.clock
        val coroutine = StateChangeCollector(collector, clock, completion)
        // The SharingCommand passed as the first argument is kept here for invokeSuspend.
        coroutine.state = value
        return coroutine
    }

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        (create(p1 as SharingCommand?, p2 as CoroutineContinuation) as StateChangeCollector)
            .invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val step = this.label
        if (step != 0) {
            if (step != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            // Ordinal 0 collects upstream into clock, ordinal 1 does nothing, and ordinal 2
            // resets clock's replay cache. Any other ordinal throws.
            val ordinal = (state as SharingCommand).ordinal
            val clock = this.clock
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw NoWhenBranchMatchedException()
                    }
                    // Resets the replay cache of the shared flow, as kotlinx's sharing does for
                    // STOP_AND_RESET_REPLAY_CACHE.
                    clock.resetReplayCache()
                }
            } else {
                this.label = 1
                if (collector.collect(clock, this) === suspended) {
                    return suspended
                }
            }
        }
        return Unit
    }

    /**
     * Runs this block on [value] from a suspending caller (GuardedFlowCollector's mode 0, which
     * emits what it gives back): the caller's continuation is the block's completion.
     */
    suspend operator fun invoke(value: Any?): Any? =
        kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn { continuation -> invoke(value, continuation) }
}
