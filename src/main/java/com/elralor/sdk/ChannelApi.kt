package com.elralor.sdk

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

/**
 * One of the medkit_flutter pigeon Flutter APIs (the calls the plug-in makes into Dart), chosen by
 * [api]: 0 the scanner's callbacks, 1 the collector's readings, 2 the collector's status changes,
 * 3 the device preparation's callbacks. A method is sent on
 * `dev.flutter.pigeon.medkit_flutter.<api name>.<method>` with its arguments as a list.
 */
class ChannelApi(
    private val messenger: BinaryMessenger,
    @JvmField val api: Int,
) {
    val apiName: String
        get() =
            when (api) {
                0 -> "MedKitScannerFlutterApi"
                1 -> "MedKitCollectorFlutterApi"
                2 -> "MedKitStatusFlutterApi"
                else -> "MedKitPrepareFlutterApi"
            }

    /**
     * Sends [method] with [args]; [callback] gets success, or the error Dart answers with
     * (`[code, message, details]`), or a failure when no Dart side answers.
     */
    fun send(method: String, args: List<Any?>, callback: ((Result<Unit>) -> Unit)? = null) {
        val channelName = "dev.flutter.pigeon.medkit_flutter.$apiName.$method"
        BasicMessageChannel(messenger, channelName, MedKitCodecs.codec()).send(args) { reply ->
            if (callback == null) return@send
            if (reply is List<*>) {
                if (reply.size > 1) {
                    callback(Result.failure(IllegalStateException("${reply[0]}: ${reply[1]}")))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                callback(Result.failure(IllegalStateException("Unable to establish connection on channel: '$channelName'.")))
            }
        }
    }
}
