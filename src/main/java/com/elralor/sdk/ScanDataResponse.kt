package com.elralor.sdk

/**
 * Where an IXDADEX scan job's discovery scan reports (the scheduler's DataResponse): once the
 * device looked for is among the devices found, the scan is stopped and finished ends the job's
 * scope; a failed scan ends it with the error. listener is the device client the job runs for.
 */
class ScanDataResponse(
    @JvmField val listener: AnalyticsTracker,
    @JvmField val device: DeviceAddress,
    @JvmField val scanner: ConnectionHandle,
    @JvmField val finished: () -> Unit,
    @JvmField val callback: IxdadexScanCallback,
) : DataResponse {
    override fun onDevicesFound(devices: ArrayList<*>?, result: ErrorResult) {
        if (result.code != 0) {
            callback.onFailed(result)
            return
        }
        if (callback.onFound(devices)) {
            (scanner as MeasurementScheduler).bleManager?.stopScan(null)
            finished()
        }
    }
}
