package com.elralor.sdk

import android.content.Context
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.timeout
import kotlin.time.Duration.Companion.minutes

/**
 * Stop active connection
 */
internal class StopConnectionCoroutine(private val client: AnalyticsTracker) {

    /**
     * Stop connection with ixdadex
     */
    suspend fun CoroutineScope.stopConnection() {

        // Looper.prepare throws if the thread already has a looper, so it is only called when
        // there is none.
        if (Looper.myLooper() == null) Looper.prepare()
        val dependencies = client.dependencies as ConnectionDependencies
        val context = dependencies.context.value as Context
        val deviceRegistry = dependencies.deviceRegistry.value as PairedDeviceStore?

        val device = (client.request as DeviceLoadRequest).run {
            // Get claimed devices
            // Only pass the device on when its address is among the claimed devices
            if (deviceRegistry?.claimedDevices()?.any { it.address == address } == true) {
                // The device stays null when there is no registry or its address is not among the
                // claimed devices.
                DeviceAddress(deviceId, address)
            } else null
        }
        val connectionScheduler = scheduler(context)

        try {
            client.connect(context, device)

            // Always use the requested device id and address here
            val load = client.request as DeviceLoadRequest
            // The scan is bounded to one minute; a timeout is caught and logged like any other
            // error.
            callbackFlow<Any?> { IxdadexScanJob(client, connectionScheduler, DeviceAddress(load.deviceId, load.address)).run(this) }
                .timeout(1.minutes)
                .collect()
        } catch (e: Throwable) {
            "IXDADEX error".logWarning(e)
        } finally {
            // Disconnect device and release resources
            runCatching {
                // A disconnect failure is only logged, so release below still runs.
                client.disconnect(connectionScheduler!!)
            }.exceptionOrNull()?.let {
                "Ixdadex stopConnection error: $it".logWarning()
            }

            // Release runs even if connect, the scan or disconnect failed.
            client.release(context)
        }
    }

    /**
     * The device session the stop works on: the SDK's one scheduler for the context.
     */
    private fun scheduler(context: Context): ConnectionHandle? = MeasurementScheduler.getScheduler(context)

    /**
     * Log warning
     */
    private fun String.logWarning(throwable: Throwable) {
        val logger = LogHolder.logger
        if ((logger.holder as ConfigHolder).config <= LogLevel.Warn) {
            logger.log(LogLevel.Warn, this, throwable)
        }
    }

    /**
     * Log warning
     */
    private fun String.logWarning() {
        val logger = LogHolder.logger
        if ((logger.holder as ConfigHolder).config <= LogLevel.Warn) {
            logger.log(LogLevel.Warn, this, null)
        }
    }
}
