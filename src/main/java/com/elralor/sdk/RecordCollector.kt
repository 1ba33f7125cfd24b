package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * The glucose transfer's record-access answers: the meter's Record Access Control Point
 * indications until the response to the record request (op code 6, "response code"), which is
 * emitted; the flow ends with it.
 */
class RecordCollector(
    private val action: LoadAllDataAction,
    completion: Continuation<Any?>?,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val accessor = action.connection as CharacteristicAccessor
        val response = accessor.getCharacteristic(Characteristics.RECORD_ACCESS_CONTROL_POINT.uuid).first { value ->
            val bytes = value as ByteArray
            bytes.isNotEmpty() && bytes[0].toInt() == RESPONSE_CODE
        }
        collector.emit(response)
    }

    private companion object {
        const val RESPONSE_CODE = 0x06
    }
}
