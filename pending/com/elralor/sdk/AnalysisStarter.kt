/*
 * Observes events from the controller's device and pipes them through DeviceEventHandler and then
 * DeviceErrorHandler, both holding the producer input, then suspends until that producer closes.
 */
package com.elralor.sdk

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.launchIn
class AnalysisStarter(private val controller: BleContext) {
    suspend operator fun invoke(input: ProducerScope<Any?>) {
        val events = controller.observer.observe(controller.device)
        val handled = TransformedFlow(events, DeviceEventHandler(controller, input, null), 2)
        // Launched in the scope from scopeProvider, and the returned job is not kept here.
        TransformedFlow(handled, DeviceErrorHandler(controller, input, null, 3)).launchIn(
            controller.scopeProvider.scope(),
        )
        input.awaitClose()
    }
}
