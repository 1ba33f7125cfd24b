package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * The glucose transfer's meal contexts: each Glucose Measurement Context notification of the meter,
 * emitted as the meal it names (before a meal for "preprandial", after one for "postprandial",
 * unknown for any other meal or when the context names none).
 */
class MeasurementCollector(
    private val action: LoadAllDataAction,
    completion: Continuation<Any?>?,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val accessor = action.connection as CharacteristicAccessor
        accessor.getCharacteristic(Characteristics.GLUCOSE_MEASUREMENT_CONTEXT.uuid).collect { value ->
            collector.emit(mealOf(value as ByteArray))
        }
    }

    private fun mealOf(data: ByteArray): Trend {
        if (data.isEmpty()) return Trend.UNKNOWN
        val flags = data[0].toInt()
        // The flags and the 16-bit sequence number come first, then the optional fields in flag
        // order: extended flags (bit 7), carbohydrate id and amount (bit 0), meal (bit 1).
        var offset = 3
        if (flags and 0x80 != 0) offset += 1
        if (flags and 0x01 != 0) offset += 3
        if (flags and 0x02 == 0 || data.size <= offset) return Trend.UNKNOWN
        return when (ByteReader2.readByte(data[offset])) {
            1 -> Trend.BEFORE_MEAL
            2 -> Trend.AFTER_MEAL
            else -> Trend.UNKNOWN
        }
    }
}
