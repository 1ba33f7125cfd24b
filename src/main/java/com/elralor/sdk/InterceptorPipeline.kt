/*
 * Runs a request block with its params as one resumable suspend call, with an optional interceptor
 * before it and an optional onComplete after it. execute records its place in an
 * ExecuteContinuation: label 1 after the interceptor, 2 after the block and 3 after onComplete.
 * The pipeline is kept in savedState and the block's result in savedResult. installInto makes this
 * pipeline another chain's interceptor and shares its params with that chain. launchAsync starts
 * the pipeline in a scope without waiting for it.
 */
package com.elralor.sdk

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InterceptorPipeline(
    block: Function2<*, *, *>,
) : RequestChain(LinkedHashMap<Any?, Any?>(), block) {
    @JvmField
    var onComplete: Function2<*, *, *>? = null

    fun installInto(chain: RequestChain) {
        chain.interceptor = InterceptorBlock(this, null)
        chain.params = params as Map<*, *>?
    }

    // Runs the interceptor, then the block, then the completion hook, resuming at the saved label
    fun execute(completion: CoroutineContinuation?): Any? {
        val continuation: ExecuteContinuation
        // A set sign bit on the label marks a continuation that is being resumed into this call;
        // the bit is cleared and the saved label is used. For example, Int.MIN_VALUE + 2 becomes 2
        // and goes straight to onComplete. Any other completion gets a fresh continuation starting
        // at label 0.
        if (completion is ExecuteContinuation && (completion.label and Int.MIN_VALUE) != 0) {
            completion.label -= Int.MIN_VALUE
            continuation = completion
        } else {
            continuation = ExecuteContinuation(this, completion)
        }
        var result = continuation.result
        val suspended = COROUTINE_SUSPENDED
        val state = continuation.label
        val pipeline: InterceptorPipeline
        when (state) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // With no interceptor, control falls through to the block without suspending.
                val before = interceptor as SuspendBlock?
                if (before != null) {
                    continuation.savedState = this
                    continuation.label = 1
                    if ((before as SuspendAction).invoke(continuation) === suspended) {
                        return suspended
                    }
                }
                pipeline = this
            }
            1, 2 -> {
                pipeline = continuation.savedState as InterceptorPipeline
                ResultChecks.throwOnFailure(result)
            }
            3 -> {
                // At label 3 the block's saved result is returned, and whatever onComplete
                // produced is dropped.
                val saved = continuation.savedResult
                ResultChecks.throwOnFailure(result)
                return saved
            }
            4 -> {
                val error = continuation.savedState as Exception
                ResultChecks.throwOnFailure(result)
                throw error
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // At label 2 the block has already run, and result holds the value it resumed with.
        if (state != 2) {
            val block = pipeline.block
            val params = pipeline.params as Map<*, *>?
            continuation.savedState = pipeline
            continuation.label = 2
            result = (block as Function2<Any?, Any?, Any?>).invoke(params, continuation)
            if (result === suspended) {
                return suspended
            }
        }
        val after = pipeline.onComplete
        if (after != null) {
            continuation.savedState = pipeline
            continuation.savedResult = result
            continuation.label = 3
            // onComplete receives the block's result. Its own return value is only checked for
            // suspension.
            if ((after as Function2<Any?, Any?, Any?>).invoke(result, continuation) === suspended) {
                return suspended
            }
            return result
        }
        return result
    }

    fun launchAsync(
        scope: TaskScope,
        onSuccess: Function2<*, *, *>,
        onError: Function2<*, *, *>,
    ) {
        // launch returns at once. The two callbacks are handed to PipelineLaunchBlock, which runs
        // inside the new coroutine.
        scope.launch(block = PipelineLaunchBlock(this, onSuccess, onError, null) as suspend CoroutineScope.() -> Unit)
    }
}
