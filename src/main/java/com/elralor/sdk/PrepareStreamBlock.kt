package com.elralor.sdk

import android.bluetooth.BluetoothManager
import android.content.Context
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first

/**
 * A device stream's prepare step (a block of the chain's params, StreamAllDevices): opens the link to
 * the controller's device at its address, as the MedKit BLE devices do (BluetoothDevice2;
 * DeviceConnectSuspend keeps the accessor on the controller). A controller already connected is left
 * as it is. The link lives while the chain's coroutine runs; the chain's disconnect step closes it.
 */
class PrepareStreamBlock(
    @JvmField val controller: BleContext,
    completion: CoroutineContinuation?,
) : SuspendBlock(2, completion),
    Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    override fun create(
        value: Any?,
        completion: CoroutineContinuation,
    ): CoroutineContinuation = PrepareStreamBlock(controller, completion)

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? = (create(p1, p2 as CoroutineContinuation) as PrepareStreamBlock).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                if (controller.accessor != null) {
                    return Unit
                }
                val connect: suspend () -> Unit = { connect() }
                // Set before the call so that a resume after suspension only checks the result.
                label = 1
                if (connect.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> ResultChecks.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    private suspend fun connect() {
        val app = ScannerRegistry.applicationContext()
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        val peripheral = BluetoothDevice2(CoroutineScope(coroutineContext), adapter.getRemoteDevice(controller.deviceId), app)
        peripheral.connect()
        channelFlow<Any?> {
            suspendCoroutineUninterceptedOrReturn<Any?> { DeviceConnectSuspend(controller, this, null).invoke(CharacteristicAccessor(peripheral), it) }
        }.first()
    }
}
