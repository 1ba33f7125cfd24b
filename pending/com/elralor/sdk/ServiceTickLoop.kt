package com.elralor.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ServiceTickLoop(private val service: Payload, private val types: List<String>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            while (scope.isActive) {
                val scanDevices = (service.registry as DeviceRegistry).currentDevices()
                (service.registry as DeviceRegistry).clearDevices()

                // Only AVAILABLE devices whose type is in types are connected.
                val devicesToConnect = scanDevices
                    .filter { it.state == DeviceState.AVAILABLE && it.info.deviceType() in types }

                val completed = mutableListOf<DeviceEntry>().apply {
                    addAll(devicesToConnect)
                }

                // Each device is queued with its own ConnectDevice task; an empty list queues
                // nothing.
                completed.takeIf { devices -> devices.isNotEmpty() }?.forEach { device ->
                    (service.registry as DeviceRegistry).enqueue(
                        device.info,
                        ConnectDevice(service, device),
                        ScanConfig(1)
                    )
                }

                // Polls every 500 ms; delay also lets cancellation end the loop.
                delay(500L)
            }
        } catch (e: Exception) {
            // Any exception, cancellation from delay included, ends the loop here.
            val logger = LogHolder.logger
            val level = LogLevel.Warn
            if ((logger.settings as LogSettings).minLevel <= level) {
                logger.log(level, "Error on downloading service tick", e)
            }
        }

        // Logged on every exit path.
        val logger = LogHolder.logger
        val level = LogLevel.Debug
        if ((logger.settings as LogSettings).minLevel <= level) {
            logger.log(level, "Service stopped", null)
        }
    }
}
