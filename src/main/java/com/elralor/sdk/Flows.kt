package com.elralor.sdk

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.timeout
import kotlin.time.Duration

/**
 * kotlinx's flow calls as the device tasks make them: a flow whose block sends into a producer
 * scope (buildFlow, kotlinx's channelFlow), its first value (firstResult, kotlinx's first: the
 * flow is cancelled once it is had, and an empty flow throws NoSuchElementException), a flow that fails with a TimeoutCancellationException when no value
 * comes within the timeout (kotlinx's timeout). A flow launched in a scope is ByteReader2.launchIn.
 */
object Flows {
    @JvmStatic
    fun buildFlow(block: suspend (ProducerScope<Any?>) -> Unit): Flow<Any?> = channelFlow { block(this) }

    @JvmStatic
    suspend fun firstResult(flow: Flow<Any?>): Any? = flow.first()

    @OptIn(FlowPreview::class)
    @JvmStatic
    fun timeoutAfter(flow: Flow<Any?>, timeout: Duration): Flow<Any?> = flow.timeout(timeout)
}
