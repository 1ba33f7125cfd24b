/*
 * Holds four untyped slots whose contents depend on which constructor built the object, and each
 * method casts them to the types it expects. With a context, the object scans for LE devices
 * through the default adapter. With a device and accessor, it writes the time-sync command to the
 * FFF2 characteristic. With a messaging instance and subscriber, it resolves the auto-init setting
 * and caches it in handler. The started flag makes start run once and makes shutdown a no-op until
 * something has set it.
 */
package com.elralor.sdk

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.pm.PackageManager
import com.google.firebase.messaging.FirebaseMessaging
import java.util.UUID
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import kotlin.time.DurationUnit
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.timeout

class BleClient : LeScanClient {
    /**
     * Holds a ScanCallbackImpl, a FirebaseMessaging instance or the FFF1 UUID, depending on the
     * constructor.
     */
    val scanCallback: Any?
    var adapter: Any? = null
    var handler: Any? = null
    var gattHolder: Any? = null
    var started = false
    companion object {
        @JvmField
        val defaults = SessionTimer()

        @JvmStatic
        fun onScanResult(client: BleClient, device: BluetoothDevice, scanRecord: ByteArray) {
            // Returns without posting when gattHolder is null; the scan record is not used.
            val info = (client.gattHolder as ScaleEventListener?) ?: return
            val manager = info.manager
            // Hands the device to the manager's handler with the code 11.
            val task = DispatchTask2(manager, 11, device)
            manager.handler.post(task)
        }
    }

    constructor(device: BleContext, connection: CharacteristicAccessor) {
        gattHolder = device
        adapter = connection
        // writeData writes to the UUID stored here, so a client built this way writes to FFF2.
        handler = toBaseUuid("FFF2")
        scanCallback = toBaseUuid("FFF1")
    }

    constructor(
        gattHolder: Any?,
        adapter: Any?,
        handler: Any?,
        scanCallback: Any?,
        started: Boolean
    ) {
        this.gattHolder = gattHolder
        this.adapter = adapter
        this.handler = handler
        this.scanCallback = scanCallback
        this.started = started
    }

    constructor(messaging: FirebaseMessaging, subscriber: EventSubscriber) {
        scanCallback = messaging
        gattHolder = subscriber
    }

    @SuppressLint("MissingPermission")
    constructor(context: Context) {
        BleClientListener(this)
        scanCallback = ScanCallbackImpl(0, this)
        adapter = BluetoothAdapter.getDefaultAdapter()
        handler = CallbackHandler(this, context)
    }

    @Synchronized
    fun isAutoInitEnabled(): Boolean {
        start()
        // handler holds the flag cached by start(); a null flag falls back to the app's
        // data-collection default.
        val useApiEnabled = handler as Boolean?
        return if (useApiEnabled != null) useApiEnabled else (scanCallback as FirebaseMessaging).a.isDataCollectionDefaultEnabled()
    }

    /**
     * Checks the stored "auto_init" preference first, then the manifest meta-data, and returns
     * null when neither sets it.
     */
    fun readAutoInitFlag(): Boolean? {
        val app = (scanCallback as FirebaseMessaging).a
        app.checkNotDeleted()
        val context: Context = app.applicationContext
        val sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0)
        if (sharedPreferences.contains("auto_init")) {
            return sharedPreferences.getBoolean("auto_init", false)
        }
        try {
            val pm = context.packageManager
            if (pm != null) {
                // 128 is PackageManager.GET_META_DATA; without it metaData would be null.
                val ai = pm.getApplicationInfo(context.packageName, 128)
                if (ai != null) {
                    val md = ai.metaData
                    if (md != null && md.containsKey("firebase_messaging_auto_init_enabled")) {
                        return ai.metaData.getBoolean("firebase_messaging_auto_init_enabled")
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        // Also reached when the package lookup throws NameNotFoundException.
        return null
    }

    override fun shutdown() {
        // Returns early until setScanning(true), initialize() or start() has set started.
        if (!this.started) return
        (handler as? CallbackHandler)?.let {
            it.removeMessages(20)
            it.removeCallbacksAndMessages(null)
            // Drops the owner reference so the handler no longer points back at this client.
            it.ownerRef?.clear()
            it.ownerRef = null
        }
        setScanning(false)
        (gattHolder as ScaleEventListener?)?.let {
            // Removes any queued task 1 before posting, so only one retry runs 3000 ms later, and
            // only when no connection is pending.
            if (it.manager.pendingConnection == null) {
                it.manager.removeTask(1)
                it.manager.postTask(1, 3000L)
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun setScanning(enabled: Boolean) {
        // With no adapter, nothing changes, including started.
        val bluetoothAdapter = (adapter as BluetoothAdapter?) ?: return

        val callbacks = (scanCallback as ScanCallbackImpl?)

        // Set before the scanner check, so started changes even when bluetoothLeScanner is null,
        // as it is while Bluetooth is off.
        this.started = enabled
        val leScanner = bluetoothAdapter.bluetoothLeScanner
        if (enabled) {
            leScanner?.startScan(callbacks)
        } else {
            leScanner?.stopScan(callbacks)
        }
    }

    @SuppressLint("MissingPermission")
    public suspend fun scanDevices(): MutableList<BluetoothDevice?> {
        val devices = mutableListOf<BluetoothDevice?>()
        val producer = callbackFlow<BluetoothDevice> {
            // Each device found goes into devices once; closing the flow stops the scan.
            val scanner = BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner
            val callback = object : ScanCallback() {
                override fun onScanResult(callbackType: Int, result: ScanResult) {
                    val device = result.device
                    // The membership check and the add share one lock, so a device reported three
                    // times is stored once and sent once.
                    synchronized(devices) {
                        if (device in devices) return
                        devices.add(device)
                    }
                    trySend(device)
                }

                override fun onScanFailed(errorCode: Int) {
                    // Closing with an exception ends the flow; the catch below rethrows it to the
                    // caller.
                    close(IllegalStateException("LE scan failed: $errorCode"))
                }
            }
            scanner?.startScan(callback)
            awaitClose { scanner?.stopScan(callback) }
        }
        // stop scanning after 45 seconds and swallow the timeout; a failed scan is rethrown
        val timed = producer.timeout(Conversions.toDuration(45, DurationUnit.SECONDS))
        withTimeoutOrNull(Conversions.toDuration(45, DurationUnit.SECONDS)) {
            timed.catch { if (it !is TimeoutCancellationException) throw it }.collect()
        }
        // Holds every distinct device seen before the 45-second limit, in the order first
        // reported.
        return devices
    }

    @SuppressLint("MissingPermission")
    suspend fun writeData(bleConnection: CharacteristicAccessor, data: ByteArray) {
        // The bytes returned by the write are hex-formatted only for the debug log.
        val readData = bleConnection.writeCharacteristic(handler as UUID, data)

        val logger = LogHolder
        var level = (logger.holder as ConfigHolder).config
        val debug = LogLevel.Debug
        // A result of zero or less means the configured level is Debug or finer, so the line is
        // logged; the level is read again before the second log.
        var order = level.compareTo(debug)
        if (order <= 0) {
            logger.log(debug, "DATA WRITE", null)
        }

        val message = HexFormatter.format(readData)

        level = (logger.holder as ConfigHolder).config
        order = level.compareTo(debug)
        if (order <= 0) {
            logger.log(debug, message, null)
        }
    }

    suspend fun initialize() {
        // Needs the device-and-accessor constructor, which puts the accessor in adapter.
        writeData(adapter as CharacteristicAccessor, BleCommands.syncTime)
        this.started = true
    }

    @Synchronized
    fun start() {
        // Runs once; being synchronized, it cannot interleave with isAutoInitEnabled().
        if (started) return
        val flag = readAutoInitFlag()
        this.handler = flag
        // Only when no setting exists does it subscribe a StateHolder to gattHolder and keep it in
        // adapter.
        if (flag == null) {
            val listener = StateHolder(this)
            this.adapter = listener
            (gattHolder as EventBus).subscribe(listener)
        }
        this.started = true
    }

    fun toBaseUuid(s: String): UUID {
        // Expands a 16-bit ID onto the Bluetooth base UUID, so "FFF2" becomes
        // 0000FFF2-0000-1000-8000-00805F9B34FB.
        return Conversions.parseUuid("0000$s-0000-1000-8000-00805F9B34FB")
    }

    /** As crash metadata: the value and whether it changed since it was last written. */
    @JvmField
    var valueRef: Any? = java.util.concurrent.atomic.AtomicMarkableReference<String?>(null, false)

    /** As crash metadata: the tracker whose executor queues its writes. */
    @JvmField
    var tracker: Any? = null

    /** As messaging's auto-init check: whether auto-init is on. */
    fun isEnabled(): Boolean = isAutoInitEnabled()
}
