/*
 * Collects the state-transition stream of the data characteristic from the processor's BLE context
 * and hands each value to a handler bound to the producer scope.
 */
package com.elralor.sdk

import kotlinx.coroutines.channels.ProducerScope

class DataFlowCollector(private val processor: EventDispatcher2) {
    suspend operator fun invoke(scope: ProducerScope<Any?>) {
        ((processor.bleContext as BleContext).accessor as CharacteristicAccessor)
            .getCharacteristic(CharacteristicKind.DATA.StateTransition)
            .collect(CollectorAdapter(CollectorDefaults, DataEventHandler(processor, scope, null)))
    }
}
