package com.elralor.sdk

import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * The glucose meter's steps over a BleContext's connection as the reader, writer, sync and query
 * coroutines name them. Each reads or writes through the context's CharacteristicAccessor; the
 * records themselves come from the meter's load-all transfer (LoadAllDataAction.execute).
 */

/** The meter's characteristics under the name the write loop and frame writers use. */
typealias GattChannel = CharacteristicIds

/** kotlin's duration unit under the name DeviceListLoader uses. */
typealias DurationUnitKind = DurationUnit

/** The accessor of the context's connection, under the name DeviceListLoader reads it by. */
val BleContext.characteristicAccessor: CharacteristicAccessor?
    get() = accessor

/** A query on the device (ClientQueryCoroutine): its records read over the current connection. */
fun BleContext.createQuery(): DeviceQuery = DeviceQuery(this)

/**
 * As a BLE device's record source (ConnectionReader, built on the context and its connection):
 * every record the meter holds, read by the load-all transfer.
 */
suspend fun EventDispatcher2.readAll(): List<*> =
    LoadAllDataAction(bleContext as BleContext, accessor as CharacteristicAccessor).execute()

/**
 * Frames the steps write that no first-commit file gives; built as BleCommands.syncTime is (lead
 * byte, STX, length from STX to the checksum, 0x04, command, data, ETX, CRC-16 over all but the
 * lead byte). initFrame asks the meter for its record count (chosen command 0x27 0x00), which it
 * answers with the count frame GlucoseRecordParser reads (01 02 0A/0C 00 04 06 ...).
 */
object Commands {
    @JvmStatic
    val initFrame: ByteArray
        get() = MedKitSignatureUtil.crc16(byteArrayOf(0x01, 0x02, 0x09, 0x00, 0x04, 0x27, 0x00, 0x03))
}

/** The frame written when a connection is set up (ConnectionWriter): the record-count request. */
class ConnectionFrame(private val context: BleContext, private val accessor: CharacteristicAccessor) {
    suspend fun execute(): ByteArray = accessor.writeCharacteristic(GattChannel.WRITE.uuid, Commands.initFrame)
}

/** One time sync (ConnectionSyncRunner): BleCommands.syncTime written to the meter. */
class TimeSyncTask(private val device: Controller, private val accessor: CharacteristicAccessor) {
    suspend fun run(): ByteArray {
        val logger = LogHolder.logger
        if ((logger.holder as ConfigHolder).config <= LogLevel.Debug) {
            logger.log(LogLevel.Debug, "Device ${device.deviceId}: syncTime", null)
        }
        return accessor.writeCharacteristic(GattChannel.WRITE.uuid, BleCommands.syncTime)
    }
}

/** The scoped block that runs a TimeSyncTask. */
class TimeSyncBlock(private val task: TimeSyncTask, completion: Any?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = task.run()
}

/** A device query: the records read over the context's connection, or null with no connection. */
class DeviceQuery(private val context: BleContext) {
    suspend fun execute(): Any? {
        val connection = context.accessor ?: return null
        return LoadAllDataAction(context, connection).execute()
    }
}

/**
 * A sync chain's first step (DelayedUpdateCoroutine): waits until the device context is ready
 * (its starter's ready signal, as AwaitReadyCoroutine waits), then emits the device id.
 */
class DelayedUpdateBlock(private val controller: Controller, completion: Any?) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> {
            AwaitReadyCoroutine(controller, null).invoke(null, it)
        }
        collector.emit(controller.deviceId)
    }
}

/** Reads the meter's records over the connection and sends each to the producer (DeviceListLoader). */
class ConnectionReadTask(private val client: BleContext, private val connection: CharacteristicAccessor) {
    suspend fun readInto(scope: ProducerScope<Any?>) {
        for (record in LoadAllDataAction(client, connection).execute()) {
            scope.send(record)
        }
    }
}

/** The producer block of a ConnectionReadTask's flow. */
class ReaderFlowBlock(private val task: ConnectionReadTask, completion: Any?) : suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) = task.readInto(scope)
}

/**
 * DeviceListLoader's per-value step (a FlowCombiner step, built with its kind and arity): logs each
 * value read over the connection at Debug.
 */
class SixLowPANInterface(private val kind: Int, completion: Any?, private val arity: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        val logger = LogHolder.logger
        if ((logger.holder as ConfigHolder).config <= LogLevel.Debug) {
            logger.log(LogLevel.Debug, "READ: $value", null)
        }
    }
}
