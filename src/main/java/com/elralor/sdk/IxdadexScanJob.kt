/*
 * Runs one device scan and reports through a callback instead of throwing. It wires the listener,
 * scanner and connector into a ScanDataResponse that becomes the PeripheralManager's scanCallback.
 * Before scanning it checks, in order, partner authentication, the loaded configuration, the
 * Bluetooth state, the user hash and whether every configured device group is known. The first
 * failed check is reported as onResult(null, error). If all checks pass, it gathers the
 * identifiers of the supported devices that match the configured groups and starts the scan with
 * them. In every case it then suspends until the scope is closed.
 */
package com.elralor.sdk

import kotlinx.coroutines.channels.awaitClose

class IxdadexScanJob(private val listener: AnalyticsTracker, private val scanner: ConnectionHandle?,
                   private val connector: DeviceAddress){
    suspend fun run(scope: CoroutineScope2) {
        // Throws NullPointerException when no scanner was given, before any callback exists to
        // report it.
        val checkedScanner = scanner!!
        val devicesList = ExtractCallback(scope, 1)
        val scanResults = IxdadexScanCallback(connector, scanner, scope)
        val logger = LogHolder.logger
        if ((logger.holder as ConfigHolder).config <= LogLevel.Debug) {
            logger.log(LogLevel.Debug, "Scan for ixdadex", null)
        }
        val dataResponses = ScanDataResponse(listener, connector, checkedScanner, devicesList, scanResults)
        val manager = PeripheralManager(checkedScanner as MeasurementScheduler)
        // State 0 is set before the checks; most failure branches below set -1.
        manager.scanState = 0
        manager.scanCallback = dataResponses
        // The label lets each failure exit only this block, so awaitClose at the end is still
        // reached.
        run startScan@{
            if (!manager.isPartnerAuthenticated()) {
                val error = ErrorInfo(6000, 6000.toString())
                error.message = "Partner Authentication Failure"
                manager.scanCallback.onResult(null, error)
                manager.scanState = -1
            } else if (!PeripheralManager.isConfigurationLoaded()) {
                if (manager.scanCallback != null) {
                    val error = ErrorInfo(7001, 7001.toString())
                    error.message = "Configuration File Error"
                    manager.scanCallback.onResult(null, error)
                    manager.scanState = -1
                }
            } else {
                val bluetoothState =
                    BluetoothStates.toStateIndex(manager.bluetoothEnvironment.adapterMonitor.currentState())
                // Index 2 lets the scan go ahead. Index 1 gives code 601 with the off detail, and
                // any other index gives 600 with the unavailable detail, so index 0 gives 600.
                if (bluetoothState != 2) {
                    var detail = SdkErrorCodes.bluetoothOffDetail
                    val code: Int
                    if (bluetoothState != 1) {
                        detail = SdkErrorCodes.bluetoothUnavailableDetail
                        code = 600
                    } else {
                        code = 601
                    }
                    manager.scanCallback.onResult(null, PeripheralManager.createError(code, detail))
                    manager.scanState = -1
                } else {
                    val userHash = manager.deviceSettings.userHash
                    // A null or empty hash leads to error 8002.
                    if (userHash != null && !userHash.equals("", ignoreCase = true)) {
                        // Every configured group has to be known before scanning
                        for (entry in manager.deviceSettings.deviceGroups) {
                            val group = entry as HashMap<*, *>
                            // If any group is unknown, error 8003 is reported before any list
                            // below is reset.
                            if (manager.deviceSettings.findDevice(
                                    group["deviceGroupIDKey"] as String?,
                                    group["deviceGroupIncludedGroupIDKey"] as String?
                                ) == null
                            ) {
                                val error = ErrorInfo(8003, 8003.toString())
                                error.message = "Unsupported device"
                                manager.scanCallback.onResult(null, error)
                                return@startScan
                            }
                        }
                        // The lists are replaced with empty ones before the scan begins.
                        manager.foundPeripherals = ArrayList<Any?>()
                        manager.filteredPeripherals = ArrayList<Any?>()
                        PeripheralManager.lastScanResults = ArrayList<Any?>()
                        val identifiers = ArrayList<String?>()
                        val catalog = manager.deviceCatalog
                        if (catalog != null) {
                            // With no catalog, the supportedDevices already held are used.
                            manager.supportedDevices = catalog.loadDevices()
                        }
                        for (entry in manager.deviceSettings.deviceGroups) {
                            val group = entry as HashMap<*, *>
                            for (model in manager.supportedDevices) {
                                val device = model as DeviceModel
                                // Integer.parseInt throws on a null or non-numeric group value. A
                                // device matches only when both ids are equal, and selectedDevice
                                // ends as the last match over all groups.
                                if (device.groupId.toInt() == Integer.parseInt(group["deviceGroupIDKey"] as String?)
                                    && device.includedGroupId().toInt()
                                    == Integer.parseInt(group["deviceGroupIncludedGroupIDKey"] as String?)
                                ) {
                                    identifiers.add(device.identifier)
                                    manager.selectedDevice = device
                                }
                            }
                        }
                        val identifierArray = identifiers.toTypedArray()
                        val scanTimeout = manager.deviceSettings.scanTimeout
                        // A timeout of zero or less becomes 60, so 0 gives 60 and 30 stays 30.
                        val result = manager.startScan(identifierArray, null, if (scanTimeout <= 0) 60 else scanTimeout)
                        if (result.isSuccess()) {
                            return@startScan
                        }
                        // A failed start is reported as code 104 carrying the result's detail.
                        manager.scanCallback.onResult(null, PeripheralManager.createError(104, result.detail))
                    } else {
                        val error = ErrorInfo(8002, 8002.toString())
                        error.message = "User Hash for device configuration/encryption missing"
                        manager.scanCallback.onResult(null, error)
                        manager.scanState = -1
                    }
                }
            }
        }
        // Keeps the job alive while results arrive through the callbacks, until the scope's
        // channel closes.
        scope.awaitClose()
    }
}
