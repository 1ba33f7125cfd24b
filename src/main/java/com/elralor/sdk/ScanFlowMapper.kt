/*
 * Adapts values for one downstream emitter, picking a mapping by kind: 0 turns an advertisement
 * into a device entry; 1, 2 and 7 filter; 3 to 5 unwrap; 6 builds a Device; any other kind
 * forwards a characteristic change's data. Each emit forwards at most one value, so filtered
 * values simply vanish. The casts do not depend on what was emitted before, so a value of the
 * wrong type for the kind makes the cast throw before anything reaches upstream.
 */
package com.elralor.sdk

import android.content.Intent
import android.os.ParcelUuid
import java.util.UUID

class ScanFlowMapper(
    val upstream: EventEmitter<Any?>,
    val kind: Int,
) : EventEmitter<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val advertisement = value as Advertisement
                val upstream = upstream
                // An advertisement without a local name gets an empty entry name, while the name
                // attribute keeps null; txPower and each service data value are null when the scan
                // record is absent.
                val entry = try {
                    DeviceEntry(
                        advertisement.result.device.address.toString(),
                        advertisement.localName() ?: "",
                        MapFactory.mapOf(
                            KeyValue("rssi", advertisement.result.rssi),
                            KeyValue("txPower", advertisement.result.scanRecord?.txPowerLevel),
                            KeyValue("manufacturerData", advertisement.manufacturerData()?.let {
                                // Manufacturer data becomes a nested map of code and data, or null
                                // when the advertisement has none.
                                MapFactory.mapOf(KeyValue("code", it.code), KeyValue("data", it.data))
                            }),
                            KeyValue("name", advertisement.localName()),
                            KeyValue("peripheralName", advertisement.result.device.name),
                            KeyValue("identifier", advertisement.result.device.address.toString()),
                            KeyValue("isConnectable", advertisement.result.isConnectable),
                            KeyValue("uuids", advertisement.serviceUuids().map(UUID::toString)),
                            KeyValue(
                                "serviceData",
                                MapFactory.mapOf(
                                    *advertisement.serviceUuids()
                                        .map { KeyValue(it.toString(), advertisement.result.scanRecord?.serviceData?.get(ParcelUuid(it))) }
                                        .toTypedArray()
                                )
                            )
                        ),
                        advertisement.result.rssi
                    )
                } catch (error: Exception) {
                    // The failure is logged only when the configured level is at or below Warn,
                    // and it is rethrown either way, so nothing is emitted.
                    val logger = LogHolder.logger
                    val level = LogLevel.Warn
                    if ((logger.holder as ConfigHolder).config <= level) {
                        logger.log(level, "Device mapper", error)
                    }
                    throw error
                }
                // Emits the entry paired with its source advertisement as a KeyValue.
                upstream.emit(KeyValue(entry, advertisement))
            }
            1 -> {
                // ScanEmpty is matched by equality and ScanRetry by type; every other value is
                // dropped.
                if (value == ScanEmpty || value is ScanRetry) {
                    upstream.emit(value)
                }
            }
            2 -> {
                val state = (value as Number).toInt()
                // Only states 13 and 10 pass; for example, a state of 12 is dropped.
                if (state == 13 || state == 10) {
                    upstream.emit(value)
                }
            }
            3 -> upstream.emit((value as KeyValue).value)
            // A broadcast without the state extra yields Int.MIN_VALUE.
            4 -> upstream.emit((value as Intent).getIntExtra("android.bluetooth.adapter.extra.STATE", Int.MIN_VALUE))
            5 -> {
                val preferences = value as ContextHolder
                val upstream = upstream
                // A failure is rethrown. Only TaggedIntValue emits anything. Error and none states
                // throw IllegalStateException, and any other subtype throws NoWhenBranchMatchedException.
                when (preferences) {
                    is FailureOutcome -> throw preferences.failure
                    is TaggedIntValue -> upstream.emit(preferences.value)
                    is FinishedContext, is NoneSentinel -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            6 -> {
                // Passes the entry's key, name, rssi and attributes to DeviceRegistry.toDevice and
                // emits the result.
                val device = value as DeviceEntry
                upstream.emit(
                    DeviceRegistry.toDevice(device.key, device.name, device.rssi, device.attributes)
                )
            }
            7 -> {
                // Drops null and forwards every other value as it is.
                if (value != null) {
                    upstream.emit(value)
                }
            }
            else -> {
                (value as? CharacteristicChange)?.data?.let { upstream.emit(it) }
            }
        }
    }
}
