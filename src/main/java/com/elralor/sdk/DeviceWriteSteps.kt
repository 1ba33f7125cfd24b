package com.elralor.sdk

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.isActive

/**
 * The glucose meter's record-request loop (DeviceWriteLoop) as it names its parts: the meter's
 * link, its notifications parsed by GlucoseRecordParser (which acknowledges each frame, keeps the
 * record count the meter reports and hands on each reading), and the coroutine calls around them.
 */

/** kotlin's duration unit under the name DeviceWriteLoop uses. */
typealias DurationUnits = DurationUnit

/**
 * The meter at the other end of a link (a connected BluetoothDevice2) for its context: the record
 * transfer's command (the context, the characteristics and the record count GlucoseRecordParser
 * keeps), the writer of its write characteristic, and the index of its last record (-1 until the
 * meter has reported a count, or while it holds none).
 */
class BleScanner2(private val peripheral: BluetoothDevice2, controller: BleContext) {
    @JvmField
    val command: ScheduleCommand = ScheduleCommand().also {
        it.controller = controller
        it.characteristic = CharacteristicAccessor(peripheral)
    }

    @JvmField
    var gattClient: Any? = GattWriter(command.characteristic)

    val lastRecordIndex: Int
        get() = command.recordCount - 1

    /** Waits until the meter's services are discovered. */
    suspend fun awaitServices() {
        peripheral.getServices()
    }
}

/** Writes frames to a characteristic of the meter. */
class GattWriter(private val accessor: CharacteristicAccessor) {
    suspend fun write(uuid: java.util.UUID, data: ByteArray): ByteArray = accessor.writeCharacteristic(uuid, data)
}

/**
 * The meter's notifications as a producer block: each frame goes to GlucoseRecordParser, whose
 * readings are sent into the flow; the last-analysis frame closes it with an error.
 */
class DeviceEventsBlock(private val scanner: BleScanner2, completion: Any?) : suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        NotificationCollector(scanner.command).invoke(ReadingScope(scope))
    }
}

/** The event stream's failure step (kind and arity as built): logs the failure; the stream ends. */
class CatchBlock(private val kind: Int, completion: Any?, private val arity: Int) : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable) {
        val logger = LogHolder.logger
        if ((logger.holder as ConfigHolder).config <= LogLevel.Warn) {
            logger.log(LogLevel.Warn, "Device events ended: ${cause.message}", cause)
        }
    }
}

/** The event stream's completion step: closes the producer the loop waits on. */
class FlowCompletionBlock(private val scope: ProducerScope<Any?>, completion: Any?, private val kind: Int) :
    suspend (FlowCollector<Any?>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable?) {
        scope.close()
    }
}

/** The upstream with a step run once it completes (kotlinx's onCompletion). */
class CompletionFlow private constructor(private val delegate: Flow<Any?>) : Flow<Any?> by delegate {
    constructor(upstream: Flow<Any?>, block: FlowCompletionBlock) :
        this(upstream.onCompletion { cause -> block(this, cause) })
}

/** kotlinx's duration and producer calls as DeviceWriteLoop makes them. */
object ScopeUtils {
    @JvmStatic
    fun durationOf(value: Int, unit: DurationUnit): Duration = value.toDuration(unit)

    @JvmStatic
    suspend fun awaitClose(scope: ProducerScope<*>) = scope.awaitClose()
}

/** A pause (kotlinx's delay). */
object Timing {
    @JvmStatic
    suspend fun delayMillis(millis: Long) = delay(millis)
}

/** Whether a scope is still active (kotlinx's isActive). */
object ScopeChecks {
    @JvmStatic
    fun isActive(scope: CoroutineScope): Boolean = scope.isActive
}
