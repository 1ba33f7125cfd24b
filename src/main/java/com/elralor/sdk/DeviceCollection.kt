package com.elralor.sdk

import kotlinx.coroutines.Job

/**
 * The MedKit collector: its callbacks to Dart (readings, uploads), the shared LE scan (settings), its
 * device queue (medkit, a ChannelHolder with the scan in wakeLockPermission, its command scope in
 * messageQueue and its CollectorState in deviceState), where it runs (context) and its running job.
 */
class DeviceCollection(
    @JvmField val settings: Any?,
    @JvmField val medkit: Any?,
    @JvmField val context: Any?,
) {
    @JvmField var onResult: Any? = null
    @JvmField var onUploaded: Any? = null
    @JvmField var collectJob: Job? = null

    /** Cancels the running collect job, if any, and lets the scan stop unless the scanner still wants it. */
    fun ensureStopped() {
        collectJob?.cancel()
        collectJob = null
        val settings = settings as ScannerSettings
        settings.collecting = false
        settings.dispatch()
    }
}
