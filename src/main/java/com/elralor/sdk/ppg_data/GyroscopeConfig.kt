/*
 * Holds a gyroscope's id, device type and sample rate, and wraps the given range in
 * GyroscopeMetadata, whose velocityRange getMetadataJson writes out as a JSON object with the
 * single key VelocityRange.
 */
package com.elralor.sdk.ppg_data

import com.elralor.sdk.GyroscopeMetadata
import com.elralor.sdk.ppg_data.ppg_device.PPGDeviceType

import org.json.JSONObject

class GyroscopeConfig(iD: String, type: PPGDeviceType, sampleRate: Double, range: Int) {
    val iD: String
    val type: PPGDeviceType
    val sampleRate: Double
    private val metadata: GyroscopeMetadata

    init {
        this.iD = iD
        this.type = type
        this.sampleRate = sampleRate
        // Only the metadata object keeps the range, so getMetadataJson is the only way it reaches
        // callers of this class.
        this.metadata = GyroscopeMetadata(range)
    }

    fun getMetadataJson(): String {
        val json = JSONObject()
        json.put("VelocityRange", metadata.velocityRange)
        return json.toString()
    }
}
