/*
 * A suspend lambda that observes device state for a BleContext. It combines a channel flow built
 * from the context's source with DeviceConnectSuspend, then chains ErrorHandler2 after that
 * combination. The result is launched in the context's host scope, tied by cancellation to the
 * ChannelScope it received, and the lambda suspends until that ChannelScope closes. Label 0 does
 * all of this setup, and label 1 is the resume point, which only checks the result.
 */
package com.elralor.sdk

import kotlinx.coroutines.job

class StateObserverCoroutine(
    val busCtx: BleContext,
    completion: ContinuationRef?
) : SuspendFunction(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0
    /**
     * scope holds the ChannelScope that create binds, and the label 0 branch reads it.
     */
    var scope: Any? = null

    override fun create(value: Any?, completion: ContinuationRef?): ContinuationRef {
        val coroutine = StateObserverCoroutine(busCtx, completion)
        coroutine.scope = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as ChannelScope, p2 as ContinuationRef?) as StateObserverCoroutine)
            .invokeSuspend(WidthMeasurer3.UNIT)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val scope = this.scope as ChannelScope
            val ctx = this.busCtx
            val factory = ctx.channelFactory
            val channelFlow = ChannelFlowFactory.createChannelFlow(ctx.source)
            val connect = DeviceConnectSuspend(ctx, scope, null)
            // The connect step runs through FlowCombiner with mode 2 over the channel flow, and
            // the error handler is combined on top of that.
            val combined = FlowCombiner(channelFlow, connect, 2)
            val errorHandler = ErrorHandler2(ctx, scope, null, 7)

            // Collection runs in the context's coroutine host scope, not in the ChannelScope
            // received here, and is cancelled when that scope ends.
            val collection = ByteReader2.launchIn(
                FlowCombiner(combined, errorHandler),
                ctx.coroutineHost.scope()
            )
            // invokeOnCompletion runs whether the scope's job completes normally or is cancelled,
            // so in every case the collection job is cancelled once the scope's job is done.
            scope.coroutineContext.job.invokeOnCompletion { collection.cancel() }
            this.label = 1
            // Suspending here keeps the lambda, and therefore its scope, alive; when it resumes
            // with label 1 it returns Unit.
            if (CoroutineHelper.suspendUntilClosed(scope, this) === suspended) {
                return suspended
            }
        }
        return WidthMeasurer3.UNIT
    }
}
