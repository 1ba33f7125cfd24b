package com.elralor.sdk

/**
 * The IXDADEX scheduler (MeasurementScheduler) as a discovery scan uses it: its state (0 while the
 * scan collects found devices, -1 once a result is reported), the DataResponse the found devices
 * go to, the checks before a scan, the lists a scan starts afresh, the supported device models and
 * the model the scan selected.
 */
class PeripheralManager(@JvmField val scheduler: MeasurementScheduler) {
    var scanState: Int
        get() = scheduler.state
        set(value) {
            scheduler.state = value
        }

    var scanCallback: DataResponse
        get() = scheduler.dataResponse
        set(value) {
            scheduler.dataResponse = value
        }

    fun isPartnerAuthenticated(): Boolean = scheduler.hasSettings()

    /** The BLE manager whose adapter state the checks read (adapterMonitor). */
    val bluetoothEnvironment: OhqBleManager
        get() = scheduler.bleManager

    val deviceSettings: ScanSettings
        get() = ScanSettings(scheduler)

    var foundPeripherals: ArrayList<Any?>
        get() = scheduler.resultList
        set(value) {
            scheduler.resultList = value
        }

    var filteredPeripherals: ArrayList<Any?>
        get() = scheduler.pendingList
        set(value) {
            scheduler.pendingList = value
        }

    val deviceCatalog: DeviceDefinitionStore?
        get() = scheduler.definitionStore

    var supportedDevices: List<*>
        get() = scheduler.deviceList
        set(value) {
            scheduler.deviceList = value
        }

    var selectedDevice: DeviceEntry?
        get() = scheduler.deviceInfo
        set(value) {
            scheduler.deviceInfo = value
        }

    fun startScan(names: Array<String?>, ids: Array<String?>?, timeout: Int): ErrorInfoReporter =
        scheduler.startScan(names, ids, timeout)

    /**
     * The scan settings: the user hash, the configured device groups, the scan timeout, and the
     * supported model of a group.
     */
    class ScanSettings(@JvmField val scheduler: MeasurementScheduler) {
        val userHash: String?
            get() = scheduler.scanState.userHash

        val deviceGroups: ArrayList<*>
            get() = scheduler.scanState.groups

        val scanTimeout: Int
            get() = scheduler.scanState.timeout

        /** The supported model whose group and included group have these ids, or null. */
        fun findDevice(groupId: String?, includedGroupId: String?): DeviceEntry? {
            val devices = scheduler.deviceList ?: scheduler.definitionStore?.getDevices() ?: return null
            return devices.firstOrNull {
                it is DeviceEntry && it.classifiedDeviceId?.toString() == groupId
                    && it.internalClassifiedDeviceId?.toString() == includedGroupId
            } as DeviceEntry?
        }
    }

    companion object {
        @JvmStatic
        fun isConfigurationLoaded(): Boolean = MeasurementScheduler.isIxdadexConfigAvailable()

        @JvmStatic
        fun createError(code: Int, detail: Long): ErrorResult = MeasurementScheduler.createResult(code, detail)

        /** The results shared by every scheduler (MeasurementScheduler.chunks). */
        var lastScanResults: ArrayList<Any?>
            get() = MeasurementScheduler.chunks
            set(value) {
                MeasurementScheduler.chunks = value
            }
    }
}
