package com.elralor.sdk

class AnalysisStarter(private val controller: BleContext) {
    suspend operator fun invoke(input: EventProducer) {
        val events = controller.observer.observe(controller.device)
        val handled = TransformedFlow(events, DeviceEventHandler(controller, input, null), 2)
        // Launched in the controller's scope; this call then suspends until input is closed.
        launchInScope(
            TransformedFlow(handled, DeviceErrorHandler(controller, input, null, 3)),
            controller.scopeProvider.scope(),
        )
        suspendUntilClosed(input)
    }
}
