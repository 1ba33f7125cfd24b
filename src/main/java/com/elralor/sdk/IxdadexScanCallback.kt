package com.elralor.sdk

/**
 * Looks for one device among what a discovery scan found, for the scan job running in scope: the
 * device found with the same identifier (Bluetooth address) or local name is sent into the scope.
 * A failed scan closes the scope with an exception built from its status.
 */
class IxdadexScanCallback(
    @JvmField val device: DeviceAddress,
    @JvmField val scanner: ConnectionHandle?,
    @JvmField val scope: ChannelScope,
) {
    /** True when the device was among those found (and has been sent). */
    fun onFound(devices: List<*>?): Boolean {
        val found = devices?.firstOrNull {
            it is DeviceAddress && (it.identifier.equals(device.identifier, ignoreCase = true)
                || it.localName.equals(device.localName, ignoreCase = true))
        } ?: return false
        scope.trySend(found)
        return true
    }

    fun onFailed(status: ErrorResult) {
        scope.channel.close(
            Exception("Error Code : " + status.code + "\nError Detail : " + status.detailCode + "\nDetailed: " + status.detail)
        )
    }
}
