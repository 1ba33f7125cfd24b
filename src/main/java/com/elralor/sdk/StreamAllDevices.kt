/*
 * Feeds a device's streamed items into a producer channel through linked operations. A prepare
 * step is chained to the streaming load, whose items are sent to the producer. A disconnect step
 * then reports its result and errors to that same producer.
 */
package com.elralor.sdk

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class StreamAllDevices(private val controller: DeviceController) : suspend (ProducerScope<Any?>) -> Unit {

    constructor(controller: DeviceController, completion: kotlin.coroutines.Continuation<*>?) : this(controller)

    override suspend fun invoke(producer: ProducerScope<Any?>) {
        val prepare = Operation(PrepareStreamBlock(controller, null))

        val logger = LogHolder.logger
        val level = LogLevel.Debug
        if ((logger.settings as LogSettings).minLevel <= level) {
            logger.log(level, "Device ${controller.deviceId}: loadAllStreamed", null)
        }
        val stream = StreamOperation(LoadAllStreamedBlock(controller, null))
        prepare.chain(stream)
        stream.onItem = SendItemBlock(producer, null)

        if ((logger.settings as LogSettings).minLevel <= level) {
            logger.log(level, "Device ${controller.deviceId}: disconnect", null)
        }
        val disconnect = Operation(DisconnectBlock(controller, null))
        // The disconnect step waits for the streaming step and shares its parameters
        disconnect.dependency = AwaitOperation(stream, null)
        disconnect.params = stream.params as Map<*, *>
        disconnect.run(CoroutineScope(coroutineContext), ResultBlock(producer, null), ErrorBlock(producer, null))

        // Suspends until the channel is closed or its collector cancels, so the producer stays
        // open while the operations send items.
        producer.awaitClose()
    }
}
