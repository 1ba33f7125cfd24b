package com.elralor.sdk

import android.content.Context
import android.os.Message
import android.util.Log
import java.io.Serializable
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.concurrent.LinkedBlockingDeque
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * The four slots hold different types depending on which method is used. Each method casts them to
 * what it expects, so calling a method on an instance filled for another role throws
 * ClassCastException.
 */
class ChannelHolder(
    @JvmField var executor: Any? = null,
    @JvmField var wakeLockPermission: Any? = null,
    @JvmField var messageQueue: Any? = null,
    @JvmField var deviceState: Any? = null
) : ResultHandler {

    override fun onSuccess(serializable: Serializable?) {
        wakeLockPermission = serializable
    }

    @Throws(GeneralSecurityException::class)
    fun build(): AeadKey {
        val params: AeadKeyParameters? = executor as AeadKeyParameters?
        if (params == null) {
            throw GeneralSecurityException("Cannot build without parameters")
        }
        val c: SecretKeyMaterial? = wakeLockPermission as SecretKeyMaterial? // wakeLockPermission et messageQueue peuvent être null si aucun secret n'est défini
        val d: SecretKeyMaterial? = messageQueue as SecretKeyMaterial?
        if (c == null || d == null) {
            throw GeneralSecurityException("Cannot build without key material")
        }
        val keyBytes: ByteArray = (c.bytes as ByteSequence).array
        // With aesKeySize 16, the AES key must be exactly 16 bytes.
        if (params.aesKeySize != keyBytes.size) {
            throw GeneralSecurityException("AES key size mismatch")
        }
        val keyBytes2: ByteArray = (d.bytes as ByteSequence).array
        if (params.hmacKeySize != keyBytes2.size) {
            throw GeneralSecurityException("HMAC key size mismatch")
        }
        val i = FoldingState.NO_PREFIX
        val j = params.variant
        // Every variant other than NO_PREFIX needs an Int ID in deviceState. NO_PREFIX must have
        // none.
        if (j !== i && (deviceState as Int?) == null) {
            throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
        }
        if (j === i && (deviceState as Int?) != null) {
            throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
        }
        if (j === i) {
            ByteSequence.copyOf(ByteArray(0))
        } else if (j === FoldingState.PREFIX_ZERO) {
            // Five bytes: a marker byte, then the ID as a big-endian int. For ID 258 this gives 00
            // 00 00 01 02.
            ByteSequence.copyOf(ByteBuffer.allocate(5).put(0.toByte()).putInt(deviceState as Int).array())
        } else if (j === FoldingState.PREFIX_ONE) {
            ByteSequence.copyOf(ByteBuffer.allocate(5).put(1.toByte()).putInt(deviceState as Int).array())
        } else {
            // Reached only for a variant other than the three handled above.
            throw IllegalStateException("Unknown AesCtrHmacAeadParameters.Variant: " + params.variant)
        }
        return AeadKey()
    }

    override fun onError(str: String?, hashMap: HashMap<*, *>?) {
        // After this, methods that cast executor, messageQueue or deviceState to other types will
        // throw.
        executor = "sqlite_error"
        messageQueue = str
        deviceState = hashMap
    }

    fun execute2(runnable: Runnable) {
        (executor as SerialExecutor).execute(runnable)
    }

    fun refreshBlockedDevices() {
        val collectorState: CollectorState = deviceState as CollectorState
        // The loop runs over a copy of the values, so changes to the map during callbacks do not
        // affect it.
        val arrayList: ArrayList<Any?> = ArrayList()
        val deviceMap = collectorState.deviceMap as AddressMap
        arrayList.addAll(deviceMap.values)
        for (al in arrayList as ArrayList<DeviceEntry>) {
            if (al.state !== QueueState.BLOCKED) continue
            // With blockSeconds 30, the entry stays blocked until 30000 ms after stateTime.
            if (System.currentTimeMillis() - al.stateTime < al.blockSeconds * 1000L) continue
            val a: Device2 = al.device
            val al2: DeviceEntry? = deviceMap[a.address()] as DeviceEntry?
            if (al2 != null) {
                al2.state = QueueState.AVAILABLE
                al2.stateTime = System.currentTimeMillis()
            }
            // The AVAILABLE event is sent even when no entry is found under the address.
            val c1: DeviceCallback? = collectorState.statusCallback as DeviceCallback?
            c1?.invoke(StatusEvent(a.address(), QueueState.AVAILABLE))
        }
    }

    /**
     * Restarts the scan at most every 45 seconds. Rebuilds the tracked list at most every 10
     * seconds, and returns the cached list in between.
     */
    fun getDiscoveredDevices(): List<Any?> {
        val collectorState = deviceState as CollectorState
        val scanSettings2: ScannerSettings = wakeLockPermission as ScannerSettings
        if (System.currentTimeMillis() - scanSettings2.lastRestartTime >= 45000) {
            scanSettings2.lastRestartTime = System.currentTimeMillis()
            scanSettings2.restart()
        }
        scanSettings2.cleanup()
        val results = scanSettings2.results as AddressMap
        val discoveredDevicesFull: List<Any?> = if (results.values.isEmpty()) {
            emptyList()
        } else {
            (results.values as Iterable<ScanResultEntry>).map { it.device }
        }
        val list2: List<Any?>
        // Within 10 seconds of the last rebuild, new scan results are not reflected.
        if (System.currentTimeMillis() - collectorState.lastRefreshTime <= 10000) {
            list2 = collectorState.devices as List<Any?>
        } else {
            // The time is set before rebuilding, so a failed rebuild still holds off the next
            // attempt for 10 seconds.
            collectorState.lastRefreshTime = System.currentTimeMillis()
            try {
                val deviceMap = collectorState.deviceMap as AddressMap
                val fullReconciledList: MutableList<Any?> = ArrayList()
                fullReconciledList.addAll(deviceMap.values)
                val logger = LogHolder.logger
                val filterMessage = "Filter: " + (collectorState.addressFilter as List<*>)
                if ((logger.holder as ConfigHolder).config.compareTo(LogLevel.Debug) <= 0) {
                    logger.log(LogLevel.Debug, filterMessage, null)
                }
                val foundMessage = "Found: $discoveredDevicesFull"
                if ((logger.holder as ConfigHolder).config.compareTo(LogLevel.Debug) <= 0) {
                    logger.log(LogLevel.Debug, foundMessage, null)
                }
                val list: MutableList<Device2> = ArrayList()
                for (obj2 in discoveredDevicesFull) {
                    // Only addresses in addressFilter are kept. An empty filter keeps no devices.
                    if ((collectorState.addressFilter as List<*>).contains((obj2 as Device2).address())) {
                        list.add(obj2)
                    }
                }
                val unionMessage = "Union: $list"
                if ((logger.holder as ConfigHolder).config.compareTo(LogLevel.Debug) <= 0) {
                    logger.log(LogLevel.Debug, unionMessage, null)
                }
                // The index advances only when an entry is kept, because removeAt shifts the next
                // entry into slot i.
                var i = 0
                while (i < fullReconciledList.size) {
                    val devices2: DeviceEntry = fullReconciledList[i] as DeviceEntry
                    var sv: Device2? = null
                    for (obj3 in list) {
                        if (obj3.address() == devices2.device.address()) {
                            sv = obj3
                            break
                        }
                    }
                    if (sv == null) {
                        // The device leaves the returned list but stays in deviceMap.
                        fullReconciledList.removeAt(i)
                    } else {
                        // Carrying over state, stateTime and blockSeconds keeps a blocked or
                        // queued status across rescans.
                        val merged: DeviceEntry = DeviceEntry(sv)
                        merged.state = devices2.state
                        merged.stateTime = devices2.stateTime
                        merged.blockSeconds = devices2.blockSeconds
                        fullReconciledList[i] = merged
                        i++
                    }
                }
                for (sv in list) {
                    // Only addresses not yet in deviceMap get a new entry and an AVAILABLE event.
                    if (deviceMap.containsKey(sv.address())) continue
                    val newDevice: DeviceEntry = DeviceEntry(sv)
                    deviceMap[sv.address()] = newDevice
                    fullReconciledList.add(newDevice)
                    val c1: DeviceCallback? = collectorState.statusCallback as DeviceCallback?
                    c1?.invoke(StatusEvent(sv.address(), QueueState.AVAILABLE))
                }
                // The list is replaced only on success. After an exception, the previous list is
                // returned.
                collectorState.devices = fullReconciledList
            } catch (e: Exception) {
                // An IllegalArgumentException is logged by its message only. Other exceptions are
                // logged with their throwable.
                if (e is IllegalArgumentException) {
                    val logger = LogHolder.logger
                    if ((logger.holder as ConfigHolder).config.compareTo(LogLevel.Warn) <= 0) {
                        logger.log(LogLevel.Warn, e.message.toString(), null)
                    }
                } else {
                    val logger = LogHolder.logger
                    if ((logger.holder as ConfigHolder).config.compareTo(LogLevel.Warn) <= 0) {
                        logger.log(LogLevel.Warn, "", e)
                    }
                }
            }
            list2 = collectorState.devices as List<Any?>
        }
        return list2
    }

    suspend fun collectPendingDevices() {
        val pending: List<*>? = messageQueue as List<*>?
        val channelHost: ChannelHost = deviceState as ChannelHost
        val result: FetchResult
        // A null or empty pending list uses a plain fetch. The result is published either way.
        if (pending == null || pending.isEmpty()) {
            result = ChannelHost.fetch(channelHost, false) as FetchResult
        } else {
            result = channelHost.taskRunner().run(FilteredFetchBlock(channelHost, this, null)) as FetchResult
        }
        (deviceState as ChannelHost).resultState.publish(result)
    }

    fun hasNetworkStatePermission(context: Context): Boolean {
        // The check runs once. The Boolean is cached in messageQueue, and later calls reuse it. A
        // value of 0 means granted, and 3 is Log.DEBUG.
        if ((messageQueue as Boolean?) == null) {
            messageQueue = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0
        }
        if (!(messageQueue as Boolean) && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return messageQueue as Boolean
    }

    fun hasWakeLockPermission(context: Context): Boolean {
        // Cached in wakeLockPermission after the first check, in the same way as the network-state
        // check.
        if ((wakeLockPermission as Boolean?) == null) {
            wakeLockPermission = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0
        }
        if (!(wakeLockPermission as Boolean) && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return wakeLockPermission as Boolean
    }

    fun prepareDevice(name: String, address: String) {
        Log.d("MEDKIT_ANDROID", "prepareDevice")
        ScannerRegistry.currentScanner()
        val callback = DeviceCallback(this, 0)
        val device: Device2? = DeviceRegistry.find(name, address, null, null)
        // A supported device that is not a ConnectableDevice does nothing, and the callback is
        // never invoked.
        if (device != null) {
            if (device is ConnectableDevice) {
                device.connector().connect(
                    device.descriptor().identifier(),
                    ConnectionStep(2, null),
                    FunctionAdapter(
                        2, callback, ChannelHolder::class.java, "suspendConversion0",
                        "prepareDevice\$lambda\$4\$suspendConversion0\$3(Lkotlin/jvm/functions/Function1;Ljava/lang/Throwable;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                        0, 5
                    )
                )
            }
        } else {
            callback.invoke(IllegalArgumentException("Device is not supported: " + name + " (" + address + ")"))
        }
    }

    fun queueMessage(message: Message) {
        val d = messageQueue as LinkedBlockingDeque<Message>
        // offer does not block. On a full deque, the message is dropped.
        if (d.offer(message)) {
            Log.d("SessionLifecycleClient", "Queued message " + message.what + ". Queue size " + d.size)
        } else {
            Log.d("SessionLifecycleClient", "Failed to enqueue message " + message.what + ". Dropping.")
        }
    }

    // Collects pending devices once under the lock, then completes the signal.
    suspend fun collectOnce() {
        val signal = wakeLockPermission as CompletableDeferred<Unit>
        // This check runs without the lock and is repeated under it, so only one caller collects
        // and completes the signal.
        if (signal.isCompleted) {
            return
        }
        val lock = executor as Mutex
        lock.lock()
        try {
            if (!(wakeLockPermission as CompletableDeferred<Unit>).isCompleted) {
                collectPendingDevices()
                (wakeLockPermission as CompletableDeferred<Unit>).complete(Unit)
            }
        } finally {
            // The lock is released even if collection throws. In that case the signal stays
            // pending.
            lock.unlock(null)
        }
    }

    fun sendMessageWithQueue(messageCode: Int) {
        val list = ArrayList<Message>()
        (messageQueue as LinkedBlockingDeque<Message>).drainTo(list)
        val message = Message.obtain(null, messageCode, 0, 0)
        // Messages drained from the queue are sent ahead of the new one, in queue order.
        list.add(message)
        CoroutineScope(executor as CoroutineContext).launch(block = SendQueuedMessagesBlock(this, list, null) as suspend CoroutineScope.() -> Unit)
    }

    fun enqueueDeviceCommand(device: Device2, command: DeviceCommand, callback: CommandCallback) {
        val collectorState = deviceState as CollectorState
        val address = device.address()
        val al = (collectorState.deviceMap as AddressMap)[address] as DeviceEntry?
        if (al != null && al.state === QueueState.AVAILABLE) {
            val collectorState1 = deviceState as CollectorState
            val address1 = device.address()
            val al1 = (collectorState1.deviceMap as AddressMap)[address1] as DeviceEntry?
            if (al1 != null) {
                al1.state = QueueState.IN_QUEUE
                al1.stateTime = System.currentTimeMillis()
            }
            val c2: DeviceCallback? = collectorState1.statusCallback as DeviceCallback?
            c2?.invoke(StatusEvent(address1, QueueState.IN_QUEUE))
            val logger = LogHolder.logger
            val queuedMessage = "Added to queue for specific method: " + device.name() + " : " + device.address()
            if ((logger.holder as ConfigHolder).config.compareTo(LogLevel.Debug) <= 0) {
                logger.log(LogLevel.Debug, queuedMessage, null)
            }
            (messageQueue as CoroutineScope).launch(block = QueuedCommandBlock(this, device, callback, command, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    companion object {
        @JvmField
        var instance: ChannelHolder? = null

        @JvmStatic
        fun getInstance(): ChannelHolder {
            // Locking on the class ensures concurrent first calls create only one instance.
            synchronized(ChannelHolder::class.java) {
                if (instance == null) {
                    instance = ChannelHolder(null, null, null, ArrayDeque<Any?>())
                }
                return instance!!
            }
        }

        @JvmStatic
        fun findLatestMessage(yg: ChannelHolder, list: ArrayList<*>, i: Int): Message? {
            val list2: ArrayList<Message> = ArrayList()
            for (next in list) {
                if ((next as Message).what == i) {
                    list2.add(next)
                }
            }
            val it = list2.iterator()
            if (!it.hasNext()) return null
            var next: Message = it.next()
            if (it.hasNext()) {
                var i2 = next.getWhen()
                do {
                    val next2: Message = it.next()
                    val i3 = next2.getWhen()
                    if (i2 < i3) {
                        next = next2
                        i2 = i3
                    }
                } while (it.hasNext())
            }
            return next
        }
    }
}
