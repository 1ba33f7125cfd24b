/*
 * Ensures the service is prepared for the entry's device when invoked.
 */
package com.elralor.sdk

class ConnectDevice(
    private val service: Payload,
    private val device: DeviceEntry
) : suspend () -> Unit {

    override suspend fun invoke() {
        Payload.ensurePrepared(service, device.device)
    }
}
