package com.elralor.sdk

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Build
import java.util.UUID
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * A BLE peripheral driven from coroutines: connect() opens the GATT link and discovers the services,
 * reads and writes suspend until the peripheral answers (one request at a time), and the values the
 * peripheral notifies come out of [observe]. The link is a [GattClient] ([connection]); its state is
 * also published as [connectionState] (BluetoothProfile.STATE_*, CONNECTED once the services are known).
 * The link is closed when [scope]'s job ends.
 */
class BluetoothDevice2(
    private val scope: CoroutineScope,
    @JvmField val device: BluetoothDevice,
    private val context: Context,
) {
    @JvmField
    @Volatile
    var connection: GattClient? = null

    /** The services found when the link was opened; null while not connected. */
    @Volatile
    var services: List<ServiceEntry>? = null
        private set

    private val state = MutableStateFlow(BluetoothProfile.STATE_DISCONNECTED)
    val connectionState: StateFlow<Int> = state

    private val changes = MutableSharedFlow<CharacteristicChange>(extraBufferCapacity = 64)
    private val lock = Mutex()

    @Volatile
    private var pending: CompletableDeferred<Any?>? = null

    @Volatile
    private var discovery: CompletableDeferred<Unit>? = null

    init {
        scope.coroutineContext[Job]?.invokeOnCompletion { close() }
    }

    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    private val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            connection?.state = newState
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                if (!gatt.discoverServices()) {
                    discovery?.completeExceptionally(GattOperationException("discoverServices", null))
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                val lost = ConnectionLostException(this@BluetoothDevice2.toString(), null)
                discovery?.completeExceptionally(lost)
                pending?.completeExceptionally(lost)
                services = null
                state.value = BluetoothProfile.STATE_DISCONNECTED
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                discovery?.complete(Unit)
            } else {
                discovery?.completeExceptionally(GattStatusException("GATT status $status"))
            }
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            answer(status, characteristic.value ?: ByteArray(0))
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            answer(status, Unit)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            answer(status, Unit)
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            val path = CharacteristicPath(
                characteristic.service.uuid.toString().Encode<ServiceTypeTag>(),
                characteristic.uuid.toString().Encode<CharacteristicTypeTag>(),
            )
            changes.tryEmit(CharacteristicChange(path, characteristic.value?.copyOf()))
        }
    }

    private fun answer(status: Int, value: Any?) {
        val response = pending ?: return
        if (status == BluetoothGatt.GATT_SUCCESS) {
            response.complete(value)
        } else {
            response.completeExceptionally(GattStatusException("GATT status $status"))
        }
    }

    /** Opens the GATT link and discovers the services; returns at once when already connected. */
    suspend fun connect() {
        if (connection != null && services != null) return
        // A link that went down is released before a new one is opened.
        connection?.close()
        val found = CompletableDeferred<Unit>()
        discovery = found
        val client = GattClient()
        client.device = device
        client.context = context
        client.callback = callback
        client.tag = device.address
        client.state = BluetoothProfile.STATE_CONNECTING
        connection = client
        state.value = BluetoothProfile.STATE_CONNECTING
        client.gatt = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE)
        try {
            if (client.gatt == null) throw GattOperationException("connectGatt", null)
            found.await()
            services = getServices()
        } catch (e: Throwable) {
            close()
            throw e
        } finally {
            discovery = null
        }
        state.value = BluetoothProfile.STATE_CONNECTED
    }

    /** Suspends until the link is open and its services are known. */
    suspend fun awaitConnection() {
        state.first { it == BluetoothProfile.STATE_CONNECTED }
    }

    /** Closes the link: asks the peripheral to disconnect, waits up to 5 seconds for it, then releases the GATT client. */
    suspend fun disconnect() {
        val client = connection ?: return
        if (client.isConnected) {
            state.value = BluetoothProfile.STATE_DISCONNECTING
            client.disconnect()
            withTimeoutOrNull(5_000L) { state.first { it == BluetoothProfile.STATE_DISCONNECTED } }
        }
        close()
    }

    private fun close() {
        connection?.close()
        connection = null
        services = null
        state.value = BluetoothProfile.STATE_DISCONNECTED
    }

    /** The services of the open link, as the stack discovered them. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getServices(): List<ServiceEntry> =
        coroutineScope(GetServicesContinuation(this, null) as suspend CoroutineScope.() -> List<ServiceEntry>)

    /** Reads a characteristic's current value from the peripheral. */
    suspend fun readCharacteristic(characteristic: Discovered): ByteArray = lock.withLock {
        val client = connection ?: throw ConnectionLostException(toString(), null)
        val target = find(client, characteristic.serviceUuid, characteristic.uuid)
        request {
            if (client.gatt?.readCharacteristic(target) != true) throw GattOperationException("readCharacteristic", null)
        } as ByteArray
    }

    /** Writes [data] to the characteristic at [path], with or without the peripheral's response. */
    @Suppress("DEPRECATION")
    suspend fun write(path: CharacteristicPath, data: ByteArray, type: WriteType) {
        lock.withLock {
            val client = connection ?: throw ConnectionLostException(toString(), null)
            val target = find(client, path.service.uuid, path.characteristic.uuid)
            val writeType = if (type == WriteType.WithResponse) {
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            } else {
                BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            }
            request {
                val gatt = client.gatt ?: throw ConnectionLostException(toString(), null)
                if (Build.VERSION.SDK_INT >= 33) {
                    val status = gatt.writeCharacteristic(target, data, writeType)
                    if (status != 0) throw GattStatusException(ReflectionUtil.describeStatus(status))
                } else {
                    target.writeType = writeType
                    target.value = data
                    if (!gatt.writeCharacteristic(target)) throw GattOperationException("writeCharacteristic", null)
                }
            }
        }
    }

    /** The values the characteristic at [path] notifies; notifications are switched on once collection has begun. */
    fun observe(path: CharacteristicPath): Flow<Any?> =
        changes.onSubscription { startNotifications(path) }
            .filter { it.characteristic == path }
            .map { it.data }

    /** Switches on notification (or indication, when that is all it offers) of the characteristic at [path]. */
    suspend fun startNotifications(path: CharacteristicPath) {
        setNotifications(path, true)
    }

    /** Switches notifications of the characteristic at [path] off; a link that is already gone is left as it is. */
    suspend fun stopNotifications(path: CharacteristicPath) {
        try {
            setNotifications(path, false)
        } catch (e: GattException) {
            LogHolder.log(LogLevel.Debug, "$this: notifications of ${path.characteristic} not stopped", e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun setNotifications(path: CharacteristicPath, enable: Boolean) {
        lock.withLock {
            val client = connection ?: throw ConnectionLostException(toString(), null)
            val target = find(client, path.service.uuid, path.characteristic.uuid)
            val gatt = client.gatt ?: throw ConnectionLostException(toString(), null)
            if (!gatt.setCharacteristicNotification(target, enable)) {
                throw GattOperationException("setCharacteristicNotification", null)
            }
            val config = target.getDescriptor(CLIENT_CONFIG) ?: return
            val value = when {
                !enable -> BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                target.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY == 0 &&
                    target.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE != 0 ->
                    BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                else -> BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            }
            request {
                coroutineScope(WriteDescriptorSuspend(client, null, config, value) as suspend CoroutineScope.() -> Unit)
            }
        }
    }

    /** Starts a request and suspends until the callback answers it (or the link goes down). */
    private suspend fun request(start: suspend () -> Unit): Any? {
        val response = CompletableDeferred<Any?>()
        pending = response
        try {
            start()
            return response.await()
        } finally {
            pending = null
        }
    }

    private fun find(client: GattClient, service: UUID, characteristic: UUID): BluetoothGattCharacteristic {
        val gatt = client.gatt ?: throw ConnectionLostException(toString(), null)
        return gatt.getService(service)?.getCharacteristic(characteristic)
            ?: throw GattException("Characteristic $characteristic of service $service not found on $this", null)
    }

    override fun toString(): String = "BluetoothDevice2(${device.address})"

    private companion object {
        /** The Client Characteristic Configuration descriptor. */
        val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}

/**
 * Opens a link in [scope] to the GATT peripheral at [address] and waits until DeviceConnectSuspend has
 * kept its accessor on [context]; returns the peripheral.
 */
suspend fun connectPeripheral(scope: CoroutineScope, context: BleContext, address: String): BluetoothDevice2 {
    val app = ScannerRegistry.applicationContext()
    val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    val peripheral = BluetoothDevice2(scope, adapter.getRemoteDevice(address), app)
    peripheral.connect()
    channelFlow<Any?> {
        suspendCoroutineUninterceptedOrReturn<Any?> { DeviceConnectSuspend(context, this, null).invoke(CharacteristicAccessor(peripheral), it) }
    }.first()
    return peripheral
}
