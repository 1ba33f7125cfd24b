package com.elralor.sdk

/*
 * Members the IXDADEX coroutines (SdkStartupCoroutine, PartnerAuthCoroutine, AuthSyncCoroutine,
 * IxdadexScanJob) call by other names than their classes give them; each reads or writes the
 * member named in its comment.
 */

/** A request's parameters: the property map's entries. */
val PropertyMap.params
    get() = entries

/** The option pages (settings maps) the session runs with: options. */
@Suppress("UNCHECKED_CAST")
var ScanState.pages: ArrayList<*>
    get() = options
    set(value) {
        options = value as ArrayList<Any?>
    }

/** The scan timeout in seconds: timeout. */
var ScanState.timeoutSeconds: Int
    get() = timeout
    set(value) {
        timeout = value
    }

/** The key of the device's user data: the user hash. */
var ScanState.key: String?
    get() = userHash
    set(value) {
        userHash = value
    }

/** The scan timeout in seconds: timeout. */
val ScanState.scanTimeout: Int
    get() = timeout

/** An answer's message: its detail text. */
var ErrorResult.message: Any?
    get() = detail
    set(value) {
        detail = value
    }

/** An answer's raw text: its detail text. */
var ErrorResult.rawCode: Any?
    get() = detail
    set(value) {
        detail = value
    }

/** The session's state (-1 once a result is reported; 2 while a check, scan or connect runs). */
var MeasurementScheduler.stateCode: Int
    get() = state
    set(value) {
        state = value
    }

/** The command sent first to a connected device: the read callback bleHandler. */
val MeasurementScheduler.pendingCommand: ReadCallback
    get() = bleHandler

/** The settings of the device model the session works with: deviceInfo. */
val MeasurementScheduler.sensorSettings: DeviceEntry
    get() = deviceInfo

/** The device model's profile (3 and 4 send nothing). */
fun DeviceEntry.status(): Int = getProfile()

/** The device model's category. */
fun DeviceEntry.getRequirementId(): Int? = getCategory()

/** The device model's product id. */
fun DeviceEntry.getOutputId(): Int? = getProductId()

/** The device model's name. */
fun DeviceEntry.getTitle(): String? = getModelName()

/** The device group id of the model: its classified device id. */
val DeviceEntry.groupId: Int
    get() = classifiedDeviceId

/** The id of the group included in the model's group: its internal classified device id. */
fun DeviceEntry.includedGroupId(): Int = internalClassifiedDeviceId

/** The name the model advertises, which a scan filters on. */
val DeviceEntry.identifier: String?
    get() = bleScanLocalName

/** The settings read from the device: settingsBundle. */
val DeviceAddress.extras: android.os.Bundle?
    get() = settingsBundle

/** The device's local name. */
val DeviceAddress.tag: String?
    get() = localName

/** The device's identifier (Bluetooth address). */
val DeviceAddress.name: String?
    get() = identifier

/** The user indexes the session reads. */
val DeviceAddress.configId: ArrayList<*>?
    get() = userIndexes

/** The Bluetooth adapter's state: 0 not available, 1 off, 2 on. */
fun BleManager.getAdapterState(): Int = getBluetoothState()

/** The Bluetooth adapter's state: 0 not available, 1 off, 2 on. */
fun BleManager.currentState(): Int = getBluetoothState()

/** The link to the device with the Bluetooth address. */
fun OhqBleManager.createDevice(address: String?): DeviceLink = getDevice(address)

/** Whether a scan started: its result holds no error. */
fun OperationResult.isStarted(): Boolean = isEmpty()

/** Whether a scan started: its result holds no error. */
fun OperationResult.isSuccess(): Boolean = isEmpty()

/** The error code of a scan that did not start. */
val OperationResult.errorDetail: Long
    get() = value

/** The error code of a scan that did not start. */
val OperationResult.detail: Long
    get() = value

/** Tells the devices a scan found (null on failure) with the result: onDevicesFound. */
fun DataResponse.onResult(devices: ArrayList<*>?, result: ErrorResult) {
    onDevicesFound(devices, result)
}

/** The device models the definitions list. */
fun DeviceDefinitionStore.loadDevices(): ArrayList<*> = getDevices()

/** What watches the Bluetooth adapter's state: the BLE manager's helper. */
val OhqBleManager.adapterMonitor: BleManager
    get() = bleHelper
