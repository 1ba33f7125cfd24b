package com.elralor.sdk

import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first

/**
 * A glucose meter's load-all-data transfer (a LoadAllDataAction built on the device and its
 * connection): runs CharacteristicSetup's collectors and record request, and returns the readings
 * gathered by the time the meter answers the request.
 */
suspend fun LoadAllDataAction.execute(): List<*> {
    val readings = ArrayList<GlucoseReading?>()
    val contexts = ArrayList<Trend>()
    val steps = CharacteristicSetup(this, readings, contexts)
    return channelFlow<Any?> { with(steps) { setup() } }.first() as List<*>
}
