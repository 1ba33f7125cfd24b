package com.elralor.sdk

import kotlinx.coroutines.channels.ProducerScope

/**
 * Forwards the device's analysis results into the scope, then requests every stored record
 * from the device, one frame per record index, and waits until the scope is closed.
 */
class DeviceWriteLoop(private val scanner: BleScanner2) {
    suspend fun run(scope: ProducerScope<Any?>) {
        val writer = scanner.gattClient as GattWriter
        // Forwarding starts before any write so replies to the frames below reach the scope; the
        // event stream times out after 30 seconds.
        ByteReader2.launchIn(
            CompletionFlow(
                FlowOperator(
                    FlowOperator(
                        Flows.timeoutAfter(
                            Flows.buildFlow(DeviceEventsBlock(scanner, null)),
                            ScopeUtils.durationOf(30, DurationUnits.SECONDS),
                        ),
                        AnalysisLogCollector(scope)::collect,
                        2,
                    ),
                    CatchBlock(3, null, 4),
                ),
                FlowCompletionBlock(scope, null, 1),
            ),
            scope,
        )
        Timing.delayMillis(300L)

        scanner.awaitServices()
        Timing.delayMillis(300L)

        writer.write(GattChannel.WRITE.uuid, Commands.initFrame)
        Timing.delayMillis(300L)

        // Wait until the device has reported its last record index
        while (scanner.lastRecordIndex == -1 && ScopeChecks.isActive(scope)) Timing.delayMillis(300L)

        // If the scope closes while this is still -1, the loop below sends nothing, since 0..-1 is
        // empty.
        val serialBin = scanner.lastRecordIndex
        for (i in 0..serialBin) {
            // record index, low byte then high byte
            val serial = i and 0xFF
            // Index 300 gives bytes 0x2C then 0x01; indices above 65535 lose their upper bits.
            val serialHi = (i shr 8) and 0xFF
            val infoPayload = byteArrayOf(serial.toByte(), serialHi.toByte())
            // wrapped = [1, 2, 12, 0, 4, 49, 2] + infoPayload + [0, 3]
            val wrapped = byteArrayOf(0x01, 0x02, 0x0C, 0x00, 0x04, 0x31, 0x02) +
                infoPayload + byteArrayOf(0x00, 0x03)
            writer.write(GattChannel.WRITE.uuid, MedKitSignatureUtil.crc16(wrapped))
            // With 500 ms per frame, 100 records take about 50 seconds.
            Timing.delayMillis(500L)
        }
        // Returns only once the scope is closed.
        ScopeUtils.awaitClose(scope)
    }
}
