/*
 * Polls the registry about every half second while the scope is active, queuing a ConnectDevice
 * command for each discovered device that is AVAILABLE and whose model is in the given types. Each
 * tick reads the discovered list, refreshes blocked devices, filters, then enqueues. A failed tick
 * is logged at Warn, and a Debug message marks the stop.
 */
package com.elralor.sdk

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ServiceTickLoop(private val service: Payload, private val types: List<String>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            try {
                val scanDevices = (service.registry as ChannelHolder).getDiscoveredDevices() as List<DeviceEntry>
                (service.registry as ChannelHolder).refreshBlockedDevices()

                // Both conditions must hold: with types ["A"], an AVAILABLE entry of model "B" and
                // a non-AVAILABLE entry of model "A" are both skipped.
                val devicesToConnect = scanDevices
                    .filter { it.state == QueueState.AVAILABLE && it.device.model() in types }

                val completed = mutableListOf<DeviceEntry>().apply {
                    addAll(devicesToConnect)
                }

                completed.takeIf { devices -> devices.isNotEmpty() }?.forEach { device ->
                    (service.registry as ChannelHolder).enqueueDeviceCommand(
                        device.device,
                        ConnectDevice(service, device),
                        ScanConfig(1)
                    )
                }

                delay(500L)
            } catch (e: CancellationException) {
                // Cancellation, from delay included, ends the loop.
                break
            } catch (e: Exception) {
                // A failed tick is logged and the loop goes on after the usual delay.
                val logger = LogHolder.logger
                val level = LogLevel.Warn
                // Logs only when the configured level is at or below Warn.
                if ((logger.holder as ConfigHolder).config <= level) {
                    logger.log(level, "Error on downloading service tick", e)
                }
                delay(500L)
            }
        }

        val logger = LogHolder.logger
        val level = LogLevel.Debug
        if ((logger.holder as ConfigHolder).config <= level) {
            logger.log(level, "Service stopped", null)
        }
    }
}
