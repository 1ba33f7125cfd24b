package com.elralor.sdk

import kotlinx.coroutines.flow.Flow

/**
 * The device steps' flow calls as CollectDevices names them: ByteReader2's channel flow run by a
 * block, and the flow's first value.
 */
object FlowHelpers {
    @JvmStatic
    fun flowFrom(block: Function2<*, *, *>): Flow<Any?> = ByteReader2.flow(block)

    @JvmStatic
    suspend fun awaitResult(flow: Flow<Any?>): Any? = ByteReader2.first(flow)
}
