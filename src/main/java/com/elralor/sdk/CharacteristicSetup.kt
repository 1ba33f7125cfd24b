/*
 * Launches three collecting pipelines in the producer scope, then writes the request command to
 * the record access control point. The glucose and measurement pipelines share both batch lists,
 * passed in swapped order, and the record pipeline gets only the first. A 150 ms pause follows
 * each launch, so the pipelines have been started before the write.
 */
package com.elralor.sdk

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay

class CharacteristicSetup(
    private val state: LoadAllDataAction,
    private val firstBatch: ArrayList<GlucoseReading?>,
    private val secondBatch: ArrayList<Trend>,
) {

    suspend fun ProducerScope<Any?>.setup() {
        val glucose = FlowUtils.fromBlock(GlucoseCollector(state, null))
        val glucoseCollector = AnalysisResultCollector(firstBatch, secondBatch, null)
        FlowUtils.launchIn(FlowCombiner(glucose, glucoseCollector, 2), this)
        delay(150L)

        val measurements = FlowUtils.fromBlock(MeasurementCollector(state, null))
        val measurementCollector = MeasurementResultCollector(secondBatch, firstBatch, null)
        FlowUtils.launchIn(FlowCombiner(measurements, measurementCollector, 2), this)
        delay(150L)

        val records = BlockFlow(RecordCollector(state, null))
        val recordHandler = ScopeAction(this, firstBatch, null, 2)
        FlowUtils.launchIn(Flow2(records, recordHandler), this)
        delay(150L)

        (state.connection as CharacteristicAccessor).writeCharacteristic(
            Characteristics.RECORD_ACCESS_CONTROL_POINT.uuid,
            AccessCommand.REQUEST.payload
        )
        // Suspends until the producer channel is closed or the scope is cancelled.
        awaitClose()
    }
}
