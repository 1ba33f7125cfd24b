/*
 * Wraps one device request: each call builds a Payload aimed at the device and its controller,
 * then suspends until fetchResults returns a list of byte arrays.
 */
package com.elralor.sdk

class DeviceRequestCoroutine(val device: Device) {


    suspend operator fun invoke(arguments: Map<*, *>): List<ByteArray> {
        return Payload().apply {
            outputId = device
            title = device.controller
            tag = arrayListOf<ByteArray>()
            name = CommandResultFactory.create(7)
            key = "YOUR_DEVICE_KEY"
            requirementId = "00000000000"
        }.fetchResults() as List<ByteArray>
    }

}
