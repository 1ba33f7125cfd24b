/*
 * Holds an accelerometer's id, device type and sample rate, and wraps the given range in
 * AccelerometerMetadata, whose forceRange getMetadataJson writes out as a JSON object with the
 * single key ForceRange.
 */
package com.elralor.sdk.ppg_data

import com.elralor.sdk.AccelerometerMetadata
import com.elralor.sdk.ppg_data.ppg_device.PPGDeviceType

import org.json.JSONObject

class AccelerometerConfig(iD: String, type: PPGDeviceType, sampleRate: Double, range: Int) {
    val iD: String
    val type: PPGDeviceType
    val sampleRate: Double
    private val metadata: AccelerometerMetadata

    init {
        this.iD = iD
        this.type = type
        this.sampleRate = sampleRate
        // Only the metadata object keeps the range, so getMetadataJson is the only way it reaches
        // callers of this class.
        this.metadata = AccelerometerMetadata(range)
    }

    fun getMetadataJson(): String {
        val json = JSONObject()
        json.put("ForceRange", metadata.forceRange)
        return json.toString()
    }
}
