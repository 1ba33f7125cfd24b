package com.elralor.sdk

import java.util.UUID

/**
 * The Bluetooth Glucose profile's characteristics a glucose meter's record transfer uses
 * (CharacteristicSetup), by their assigned 16-bit UUIDs.
 */
enum class Characteristics(@JvmField val uuid: UUID) {
    GLUCOSE_MEASUREMENT(UUID.fromString("00002a18-0000-1000-8000-00805f9b34fb")),
    GLUCOSE_MEASUREMENT_CONTEXT(UUID.fromString("00002a34-0000-1000-8000-00805f9b34fb")),
    RECORD_ACCESS_CONTROL_POINT(UUID.fromString("00002a52-0000-1000-8000-00805f9b34fb")),
}
