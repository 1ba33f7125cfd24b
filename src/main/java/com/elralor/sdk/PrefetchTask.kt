package com.elralor.sdk

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Prepares the IXDADEX configuration off the caller's thread: the region's batch zip (device list
 * and memory maps) is extracted into MeasurementScheduler.folderPath and, when that worked, the
 * scheduler loads its device configuration from it. Whether the configuration is available is
 * stored (IXDADEX_CONFIG_AVAILABLE) and told to the startup's receiver through the local broadcast
 * "OMRONBLEConfigDeviceAvailabilityNotification": status 7000 when extracted, 7001 when not.
 */
class PrefetchTask(@JvmField val scheduler: MeasurementScheduler) {
    fun execute() {
        Thread {
            val context = MeasurementScheduler.appContext
            val extracted = ResourceExtractor(context, 0).extractResources() == 1
            if (extracted) {
                scheduler.loadDeviceConfig()
            }
            context.getSharedPreferences("IXDADEX_LIBRARY_PREFERENCE_NAME", 0).edit()
                .putBoolean("IXDADEX_CONFIG_AVAILABLE", extracted)
                .apply()
            val intent = Intent("OMRONBLEConfigDeviceAvailabilityNotification")
            intent.putExtra("IXDADEXConfigurationStatusKey", if (extracted) 7000 else 7001)
            // Told on the main thread, where the startup that asked registers its receiver once
            // this task is under way.
            Handler(Looper.getMainLooper()).post { LocalBroadcastManager.getInstance(context).sendBroadcast(intent) }
        }.start()
    }
}
