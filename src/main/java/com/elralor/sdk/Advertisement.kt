package com.elralor.sdk

import android.bluetooth.le.ScanResult
import java.util.UUID

/**
 * A received scan advertisement; a chained collector disposes of it when it cannot pass it on.
 * ScanFlowMapper (kind 0) reads it as the platform scan result it wraps, with its advertised
 * local name, manufacturer data and service UUIDs, to build the scanned device's entry.
 */
interface Advertisement {
    fun dispose()

    val result: ScanResult

    fun localName(): String?

    fun manufacturerData(): ManufacturerData?

    fun serviceUuids(): List<UUID>
}
