package com.elralor.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The values of [source] that belong to [address], chosen by kind: kind 0 lets through the found
 * devices (Device2) whose address is [address]. No other kind is made.
 */
class AddressFlow(
    private val source: Flow<Any?>,
    private val kind: Int,
    private val address: String,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> source.collect { value ->
                if ((value as Device2).address() == address) {
                    collector.emit(value)
                }
            }
            else -> throw IllegalStateException("Unknown address flow kind $kind")
        }
    }
}
