/*
 * Builds an empty list, hands it with a ConnectedDevicesCallback to
 * ApplyConnectionSettings.collectInto for the device's connection, and returns that same list once
 * the call completes. Across a suspension the state lives in label and connectedDevices. create
 * makes a fresh instance for each invoke, so invokeSuspend always starts at label 0.
 */
package com.elralor.sdk

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ConnectedDevicesFetcher(
    @JvmField val device: Controller,
    completion: CoroutineContinuation?,
) : SuspendBlock(2, completion),
    Function2<Any?, Any?, Any?> {
    @JvmField
    var connectedDevices: ArrayList<Any?>? = null

    @JvmField
    var label = 0

    override fun create(
        value: Any?,
        completion: CoroutineContinuation,
    ): CoroutineContinuation = ConnectedDevicesFetcher(device, completion)

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        (create(p1 as Map<*, *>?, p2 as CoroutineContinuation) as ConnectedDevicesFetcher)
            .invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val step = this.label
        val devices: ArrayList<Any?>?
        if (step != 0) {
            if (step != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // On resumption the list saved before suspending is returned; result only goes to
            // ResultChecks.throwOnFailure and is otherwise unused.
            devices = this.connectedDevices
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val context = this.device
            // A null connection throws before any list or callback is made, so label stays 0.
            if (context.connection == null) {
                throw Exception("Connection is null")
            }
            devices = ArrayList()
            val connection = context.connection
            val settings = ApplyConnectionSettings(context, connection!!)
            // Both the list and label 1 are stored before collectInto, because if it suspends, the
            // resume re-enters invokeSuspend and needs them.
            this.connectedDevices = devices
            this.label = 1
            val callback = ConnectedDevicesCallback(context)
            settings.callback = callback
            if (settings.collectInto(devices, callback, this) === suspended) {
                return suspended
            }
        }
        return devices
    }
}
