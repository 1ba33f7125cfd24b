package com.elralor.sdk

import android.content.Context
import androidx.media3.common.util.NetworkTypeObserver

/** The device's current network type (media3's C.NETWORK_TYPE_* values), from one shared observer. */
class NetworkTypeMonitor private constructor(private val observer: NetworkTypeObserver) {
    fun networkType(): Int = observer.networkType

    companion object {
        @JvmStatic
        fun getInstance(context: Context): NetworkTypeMonitor = NetworkTypeMonitor(NetworkTypeObserver.getInstance(context))
    }
}
