package com.elralor.sdk

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * The WT100 body-fat scale (model "microlife-wt100bt"), whose stored measurements are read all at
 * once through the scale session the files give: loading runs its request (DeviceRequestCoroutine),
 * whose Payload.fetchResults starts the session (ScaleConnectTask; ScaleSessionLink connects the
 * scale over GATT), sends the scale the user profile and asks for its offline data on connecting
 * (Payload.onConnectionState), keeps each measurement as a BodyWeightAnalysis (Payload.onMicrolifeData)
 * and, once the scale leaves the link, returns them; the device is the session's scale (the payload's
 * outputId) and its controller the connection state the session waits on (the payload's title).
 */
class Wt100Device(
    private val scanner: MedKitScanner,
    private val address: String,
    private val name: String,
) : AnalyzesSource, Device {
    override val controller = ConnectionStateFlow(null)

    override fun address(): String = address

    override fun name(): String = name

    override fun model(): String = MODEL

    /** A copy: the session's list is cleared by the next request. */
    override fun loadAsync(): Deferred<*> = scanner.scope.async {
        ArrayList<Any?>(DeviceRequestCoroutine(this@Wt100Device).invoke(emptyMap<Any, Any>()) as List<*>)
    }

    companion object {
        const val MODEL = "microlife-wt100bt"
    }
}
