/*
 * Turns the controller's event source into a flow, passes it through a connect step and then an
 * error handler, and runs that pipeline on the controller's scope.
 */
package com.elralor.sdk

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.launchIn
class AnalysisStarter(private val controller: BleContext) {
    suspend operator fun invoke(input: ProducerScope<Any?>) {
        val events = ChannelFlowFactory.createChannelFlow(controller.source)
        val handled = TransformedFlow(events, DeviceConnectSuspend(controller, input, null), 2)
        TransformedFlow(handled, DeviceErrorHandler(controller, input, null, 3)).launchIn(
            controller.scopeProvider.scope(),
        )
        // Suspends until the producer channel closes, which keeps the launched pipeline able to
        // send into it.
        input.awaitClose()
    }
}
