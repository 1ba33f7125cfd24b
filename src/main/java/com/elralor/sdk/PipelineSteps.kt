package com.elralor.sdk

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * A device's step chain as its stream and sync coroutines name it: each step is an
 * InterceptorPipeline, a step that waits for another is that pipeline as its interceptor
 * (InterceptorBlock), and the chain is launched from its last step.
 */
typealias Operation = InterceptorPipeline
typealias StreamOperation = InterceptorPipeline
typealias StepOf = InterceptorPipeline
typealias AwaitOperation = InterceptorBlock

/** Runs this step ahead of next: it becomes next's interceptor, and next takes its params. */
fun InterceptorPipeline.chain(next: RequestChain) = installInto(next)

fun InterceptorPipeline.then(next: RequestChain) = installInto(next)

/** The step run on this step's result (its completion hook). */
var InterceptorPipeline.onItem: Function2<*, *, *>?
    get() = onComplete
    set(value) {
        onComplete = value
    }

/** The step this step waits for (its interceptor). */
var InterceptorPipeline.dependency: Any?
    get() = interceptor
    set(value) {
        interceptor = value
    }

/** Launches the chain ending in this step; its result goes to onSuccess, its failure to onError. */
fun InterceptorPipeline.run(scope: TaskScope, onSuccess: Function2<*, *, *>, onError: Function2<*, *, *>) =
    launchAsync(scope, onSuccess, onError)

/** The scope of a coroutine context, for launching a chain in it. */
fun scopeOf(context: CoroutineContext): TaskScope = CoroutineScope(context)

/** Suspends until the producer's channel is closed (kotlinx's awaitClose). */
suspend fun ProducerScope<*>.awaitCompletion() = awaitClose()
