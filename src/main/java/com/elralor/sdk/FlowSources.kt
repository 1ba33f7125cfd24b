package com.elralor.sdk

import kotlinx.coroutines.flow.Flow

/** The flows the MedKit plugin's tasks read from. */
object FlowSources {
    /** The shared flow of the devices the app's MedKit scanner finds (ScannerSettings.clock). */
    @JvmStatic
    fun source(): Flow<Any?> = ScannerRegistry.currentScanner().settings.clock
}
