package com.elralor.sdk

import android.health.connect.datatypes.units.Pressure

/**
 * A blood pressure value in millimeters of mercury.
 */
data class PressureValue(val millimetersOfMercury: Double) {
    fun toPlatform(): Pressure = Pressure.fromMillimetersOfMercury(millimetersOfMercury)
}
