package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

/**
 * The glucose transfer's readings: each Glucose Measurement notification of the meter, decoded by
 * GlucoseResultParser on the transfer's device and accessor and emitted as its GlucoseReading (a
 * record the parser refuses emits nothing).
 */
class GlucoseCollector(
    private val action: LoadAllDataAction,
    completion: Continuation<Any?>?,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val accessor = action.connection as CharacteristicAccessor
        val transfer = ScheduleCommand()
        transfer.controller = action.device
        transfer.characteristic = accessor
        val decoded = Channel<Any?>(Channel.UNLIMITED)
        val receiver = object : ReadingReceiver {
            override fun getChannel(): SendChannel<Any> = decoded

            override fun onReading(reading: Any?) {
                decoded.trySend(reading)
            }

            override fun onError(error: Throwable?) {
                decoded.close(error)
            }
        }
        accessor.getCharacteristic(Characteristics.GLUCOSE_MEASUREMENT.uuid).collect { bytes ->
            suspendCoroutineUninterceptedOrReturn<Any?> { GlucoseResultParser(transfer, receiver, null).invoke(bytes, it) }
            val reading = decoded.tryReceive().getOrNull()
            if (reading != null) {
                collector.emit(reading)
            }
        }
    }
}
