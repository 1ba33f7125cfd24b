/*
 * Suspendable block run for each SharingCommand. START collects the upstream flow into clock, STOP
 * does nothing, and STOP_AND_RESET_REPLAY_CACHE recomputes clock's window while holding its lock.
 * create keeps the command in state for invokeSuspend to read. Only START can suspend, and at
 * label 1 the block simply finishes with Unit.
 */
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
            // The ordinals follow SharingCommand's declaration order: 0 is START, 1 is STOP and 2
            // is STOP_AND_RESET_REPLAY_CACHE. Any other ordinal throws
            // NoWhenBranchMatchedException.
            val ordinal = (state as SharingCommand).ordinal
            val clock = this.clock
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw NoWhenBranchMatchedException()
                    }
                    // Each bound adds lastValue to a fresh currentTime reading, so the values
                    // differ if time moves between calls. For example, lastValue 5 with readings
                    // 100, 101 and 102 gives start 105, start1 106 and end 107, and the last
                    // argument is queueLength plus 107. Holding the lock keeps these reads
                    // together with update, relative to other code that also locks clock.
                    synchronized(clock) {
                        val time = clock.currentTime()
                        val start = clock.lastValue + time
                        val offset = clock.lastOffset
                        val time1 = clock.currentTime()
                        val start1 = clock.lastValue + time1
                        val end = clock.currentTime() + clock.lastValue
                        clock.update(start, offset, start1, clock.queueLength + end)
                    }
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
}
