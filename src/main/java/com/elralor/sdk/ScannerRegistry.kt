package com.elralor.sdk

import android.content.Context

/** The app's one MedKit scanner, made on first use from the application context the app gives at its start. */
object ScannerRegistry {
    @Volatile
    private var context: Context? = null

    @Volatile
    private var scanner: MedKitScanner? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /** The application context the app gave at its start (receivers register with it). */
    @JvmStatic
    fun applicationContext(): Context = checkNotNull(context) { "MedKit is not initialised" }

    @JvmStatic
    @Synchronized
    fun currentScanner(): MedKitScanner =
        scanner ?: MedKitScanner(checkNotNull(context) { "MedKit is not initialised" }).also { scanner = it }
}
