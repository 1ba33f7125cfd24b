/*
 * Serves several unrelated roles picked by constructor: kind names the role, and payload and
 * channel hold that role's two objects. In kind 0, sendCommand writes a built command to the
 * connection socket and readResponse polls for the reply; execute, requestStatus, syncDeviceTime
 * and readAnalyzes are built on that pair. Kind 1 caches decoded strings, kind 2 unregisters a
 * completion source, and kind 4 wraps a messenger binder. Methods cast payload or channel to their
 * own role's type, so calling one on another kind throws ClassCastException.
 */
package com.elralor.sdk

import android.content.Context
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import android.util.SparseIntArray
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import unnamed.StringUtils

class DeviceCommandClient : ConfigReader, Callback {
    /**
     * Role codes: 0 socket commands, 1 string cache, 2 completion callback, 3 availability holder,
     * 4 messenger; toString reads it.
     */
    val kind: Int
    val payload: Any?
    val channel: Any?

    constructor(device: DeviceSession, connection: Connection) {
        // payload keeps the session that parseAnalysis needs; channel keeps the connection whose
        // socket carries commands.
        kind = 0
        payload = device
        channel = connection
    }

    constructor(context: Context, name: String) {
        kind = 1
        payload = ConcurrentHashMap<String, String>()
        channel = ResourceDecoder(context, name)
    }

    constructor(entries: LogTag, source: CompletionSource) {
        // Unlike the other constructors, channel holds the map owner and payload the entry that
        // onComplete removes.
        kind = 2
        channel = entries
        payload = source
    }

    // Accepts either a plain Messenger binder or a MessengerCompat binder.
    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        kind = 4
        val interfaceDescriptor = binder.interfaceDescriptor
        if (interfaceDescriptor == "android.os.IMessenger") {
            payload = Messenger(binder)
            channel = null
        } else {
            // Any other descriptor is logged and rejected with RemoteException, so no instance is
            // built.
            if (interfaceDescriptor != "com.google.android.gms.iid.IMessengerCompat") {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: " + interfaceDescriptor)
                throw RemoteException()
            }
            // For kind 4, exactly one of payload and channel is set, depending on the descriptor.
            channel = MessengerCompatProxy(binder)
            payload = null
        }
    }

    constructor() {
        kind = 3
        val availability = ApiAvailability.DEFAULT
        payload = SparseIntArray()
        channel = availability
    }

    /**
     * A session's start on the analyzer (StartConnection): its status is asked, then its date and
     * time are set to the phone's.
     */
    @Throws(IOException::class)
    suspend fun execute() {
        // Both steps throw IOException from the socket, so a failed status request skips the time
        // sync.
        requestStatus()
        syncDeviceTime()
    }

    @Throws(IOException::class)
    suspend fun requestStatus() {
        val devicePointer = sendCommand(ByteUtil.buildCommand(DeviceCommand.STATUS))
        val logger = LogHolder.logger
        // Reply byte 2 is the logged status; a reply shorter than three bytes throws
        // ArrayIndexOutOfBoundsException.
        val s = "GemoDin status: " + HexFormatter.formatByte(devicePointer[2])
        if (logger.config.config <= LogLevel.Debug) {
            logger.log(LogLevel.Debug, s, null)
        }
    }

    @Throws(IOException::class)
    suspend fun sendCommand(bs: ByteArray): ByteArray {
        var logger = LogHolder.logger
        val s = "Execute command: " + HexFormatter.formatBytes(bs)
        if (logger.config.config <= LogLevel.Debug) {
            logger.log(LogLevel.Debug, s, null)
        }
        // The command is written whole, then readResponse reads the reply from the same socket.
        val connection = channel as Connection
        connection.socket.outputStream.write(bs)
        return readResponse()
    }

    @Throws(IOException::class)
    suspend fun readAnalyzes(): List<AnalysisRecord> {
        val devicePointer = sendCommand(
            ByteUtil.buildCommand(
                DeviceCommand.ANALYSES_INFO
            )
        )
        // toUShort().toInt() keeps the low 16 bits, so i2 always lies in 0..65535.
        val i2 = ByteReader2.readInt(
            byteArrayOf(
                devicePointer[3],
                devicePointer[2]
            )
        ).toUShort().toInt()
        val logger = LogHolder.logger
        val s = i2.toString()
        if (logger.config.config <= LogLevel.Error) {
            logger.log(LogLevel.Error, s, null)
        }
        val arrayList = java.util.ArrayList<AnalysisRecord>()
        if (i2 < 0) {
            return arrayList
        }
        var i = 0
        // Indices 0 through i2 inclusive are requested: for i2 = 5, six read commands go out.
        while (true) {
            try {
                val reply = sendCommand(ByteUtil.buildCommand(ReadAnalysisCommand(i)))
                val record = ByteUtil.parseAnalysis(payload as DeviceSession, reply)
                if (record != null) {
                    arrayList.add(record)
                }
            } catch (readLastAnalyze: Exception) {
                val logger2 = LogHolder.logger
                val s2 = "Error while reading analyzes from GemoDin"
                if (logger2.config.config <= LogLevel.Warn) {
                    logger2.log(LogLevel.Warn, s2, readLastAnalyze)
                }
            }
            if (i == i2) {
                return arrayList
            }
            i++
        }
    }

    // Polls up to 10 times, 300 ms apart, for incoming data before reading.
    @Throws(IOException::class)
    suspend fun readResponse(): ByteArray {
        val connection = channel as Connection
        var i = 0
        while (true) {
            // With nothing available, the read still happens after ten 300 ms waits, about 3 s in
            // all.
            if (connection.socket.inputStream.available() > 0 || i >= 10) {
                return Connection.readBytes(connection)
            }
            kotlinx.coroutines.delay(300L)
            i++
        }
    }

    @Throws(IOException::class)
    suspend fun syncDeviceTime() {
        // Date is sent before time as two separate commands; byte 2 of each reply is only logged.
        val devicePointer = sendCommand(ByteUtil.buildCommand(DeviceCommand.SYNC_DATE))
        val logger = LogHolder.logger
        val s = StringUtils.buildDeviceTag(
            "Date sync result: ",
            HexFormatter.formatByte(devicePointer[2]),
            " (0XC0 is OK)",
            logger
        )
        if (logger.config.config <= LogLevel.Debug) {
            logger.log(LogLevel.Debug, s, null)
        }
        val devicePointer2 = sendCommand(ByteUtil.buildCommand(DeviceCommand.SYNC_TIME))
        val s2 = StringUtils.buildDeviceTag(
            "Time sync result: ",
            HexFormatter.formatByte(devicePointer2[2]),
            " (0XC0 is OK)",
            logger
        )
        if (logger.config.config <= LogLevel.Debug) {
            logger.log(LogLevel.Debug, s2, null)
        }
    }

    override fun getString(key: String, defaultValue: String): String? {
        val map = payload as ConcurrentHashMap<String, String>
        // A hit returns at once; only non-null decodes are cached, so a key decoding to null is
        // decoded again on every call.
        var s = map[key]
        if (s != null) {
            return s
        } else {
            var s2 = (channel as ResourceDecoder).decode(
                key
            )
            if (s2 == null) {
                return null
            } else {
                map.put(key, s2)
                return s2
            }
        }
    }

    override fun onComplete(result: ResultData) {
        // Removes this client's completion source from the LogTag's lruEntries map.
        val map = (channel as LogTag).lruEntries as MutableMap<CompletionSource?, DeviceNode?>
        map.remove(payload as CompletionSource)
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 1 reports a fixed description; every other kind falls back to Object's default.
            1 -> "SecurityResourcesReader{mKey=, encrypt=true}"
            else -> super.toString()
        }
    }
}
