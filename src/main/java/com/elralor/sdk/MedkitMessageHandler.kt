/*
 * Handles calls that arrive on a Flutter BasicMessageChannel and picks the operation by
 * medkitSettings. 0 starts a device scan, 1 starts collection for the given addresses, 2 checks
 * whether a device is prepared, and any other value prepares a device by name and unit. Each
 * branch reads its arguments from message as a List and answers through reply, either at once or
 * later from callbacks. A message that is not a list, or lacks an expected element, throws before
 * any reply is sent.
 */
package com.elralor.sdk

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * medkitSettings is fixed for the handler's life, so each instance serves exactly one of the four
 * operations.
 */
class MedkitMessageHandler(
    @JvmField val medkit: ChannelHolder,
    @JvmField val medkitSettings: Int,
) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(
        message: Any?,
        reply: BasicMessageChannel.Reply<Any?>,
    ) {
        when (medkitSettings) {
            0 -> {
                val medkit = this.medkit
                // The filter list may be null; it is passed unchanged to ScanFilterBlock.
                val deviceFilters = (message as List<Any?>)[0] as List<Any?>?
                Log.d("MEDKIT_ANDROID", "startScanner")
                val scanner = ScannerRegistry.currentScanner()
                val onResult = DeviceCallback(medkit, 1)
                val onError = DeviceCallback(medkit, 2)
                val onDone = IndexedCallback(2, medkit)
                // The scanner is prepared and its settings are enabled and dispatched before the
                // paired devices are read.
                scanner.prepare()
                val settings = scanner.settings
                settings.enabled = true
                settings.dispatch()
                // Paired devices that DeviceRegistry recognises are reported through onResult at
                // once, ahead of any live scan result. Unrecognised ones are skipped silently.
                val paired = scanner.scanner.get() as Iterable<PairedDeviceInfo>
                val pairedDevices = ArrayList<Device2>()
                for (info in paired) {
                    val device =
                        DeviceRegistry.find(info.model, info.address, info.serviceData, info.manufacturerData)
                    if (device != null) {
                        val logger = LogHolder.logger
                        val text = "Search flow - paired: $device"
                        val level = LogLevel.Debug
                        // The message is logged only when the configured level is at or below
                        // Debug.
                        if ((logger.holder as ConfigHolder).config <= level) {
                            logger.log(level, text, null)
                        }
                        onResult.invoke(device)
                    }
                    if (device != null) {
                        pairedDevices.add(device)
                    }
                }
                // Live results come from a read-only view of the clock flow. Each result passes
                // through ScanFilterBlock with the filters, errors go to onError through
                // FlowActionBlock, and completion calls onDone. The chain runs in scanner.scope.
                val clock = scanner.settings.clock
                val readOnly = clock.asSharedFlow()
                val filterBlock = ScanFilterBlock(deviceFilters, onResult, null)
                val filtered = readOnly.onEach(filterBlock)
                val errorBlock = FlowActionBlock(onError, scanner, null, 6)
                val handled = filtered.catch(errorBlock)
                val completionBlock = CompletionBlock(onDone, scanner, null, 1)
                handled.onCompletion(completionBlock).launchIn(scanner.scope)
                // launchIn returns without waiting, so the reply only confirms that scanning was
                // started.
                val started = true
                val error = Result.success(started).exceptionOrNull()
                if (error != null) {
                    reply.reply(MedKitCodecs.wrapError(error))
                } else {
                    reply.reply(MedKitCodecs.wrapResult(started))
                }
                return
            }

            1 -> {
                val medkit = this.medkit
                // The addresses must be strings. They become the listener's address filter and are
                // also passed to CollectLaunchBlock.
                val targetMacs = (message as List<Any?>)[0] as List<String>
                Log.d("MEDKIT_ANDROID", "startCollector")
                val scanner = ScannerRegistry.currentScanner()
                val callback = DeviceCallback(medkit, 3)
                val onDisconnect = DeviceCallback(medkit, 4)
                val onOpen = DeviceCallback(medkit, 5)
                val collection = scanner.collection
                // ensureStopped runs before any callback, filter or job below is replaced.
                collection.ensureStopped()
                val logger = LogHolder.logger
                val level = LogLevel.Debug
                if ((logger.holder as ConfigHolder).config <= level) {
                    logger.log(level, "Service started", null)
                }
                // Results go to onResult and the disconnect callback to onUploaded. onOpen is
                // installed further down as the status callback on the device state.
                collection.onResult = callback
                collection.onUploaded = onDisconnect
                val settings = collection.settings as ScannerSettings
                settings.collecting = true
                settings.dispatch()
                val holder = collection.medkit as ChannelHolder
                val listener = holder.deviceState as CollectorState
                listener.addressFilter = targetMacs
                val statusHolder = collection.medkit as ChannelHolder
                if ((logger.holder as ConfigHolder).config <= level) {
                    logger.log(level, "Set status callback", null)
                }
                val statusListener = statusHolder.deviceState as CollectorState
                statusListener.statusCallback = onOpen
                // The launched job is kept in collectJob, and the reply below is sent without
                // waiting for it.
                collection.collectJob =
                    (collection.context as CollectorContext).dispatchers.scope().launch(
                        block = CollectLaunchBlock(collection, targetMacs, null) as suspend CoroutineScope.() -> Unit,
                    )
                val started = true
                val error = Result.success(started).exceptionOrNull()
                if (error != null) {
                    reply.reply(MedKitCodecs.wrapError(error))
                } else {
                    reply.reply(MedKitCodecs.wrapResult(started))
                }
                return
            }

            2 -> {
                val args = message as List<Any?>
                val address = args[0] as String
                val model = args[1] as String
                // Unlike the other branches, this one replies later, from onResult or onError,
                // both of which are built from reply.
                val seed = ReplyCallback(reply, 0)
                val medkit = this.medkit
                Log.d("MEDKIT_ANDROID", "isDevicePrepared")
                ScannerRegistry.currentScanner()
                val onResult = ReplyCallback(seed)
                val onError = ReplyCallback(medkit, seed)
                val found = DeviceRegistry.find(model, address, null, null)
                if (found != null) {
                    // Only a BatteryDevice needs an asynchronous check through its converter,
                    // keyed by its info. The first adapter passes a Boolean outcome to onResult
                    // and the second passes a Throwable to onError. Any other supported device
                    // answers true at once.
                    if (found is BatteryDevice) {
                        found
                            .converter()
                            .launchAsync(
                                found.info().key(),
                                FunctionAdapter(
                                    2,
                                    onResult,
                                    MedkitMessageHandler::class.java,
                                    "suspendConversion0",
                                    "isDevicePrepared\$lambda\$2\$suspendConversion0(Lkotlin/jvm/functions/Function1;ZLkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                                    0,
                                    3,
                                ),
                                FunctionAdapter(
                                    2,
                                    onError,
                                    MedkitMessageHandler::class.java,
                                    "suspendConversion1",
                                    "isDevicePrepared\$lambda\$2\$suspendConversion1(Lkotlin/jvm/functions/Function1;Ljava/lang/Throwable;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                                    0,
                                    4,
                                ),
                            )
                    } else {
                        onResult.invoke(true)
                    }
                } else {
                    // An unknown model and address pair is reported through onError as an
                    // IllegalArgumentException rather than thrown.
                    onError.invoke(IllegalArgumentException("Device is not supported: $address ($model)"))
                }
                return
            }

            else -> {
                val medkit = this.medkit
                val args = message as List<Any?>
                val medkitName = args[0] as String
                val unit = args[1] as String
                // A failure inside prepareDevice becomes an error reply instead of propagating.
                // Success replies with a null result.
                val response: List<Any?> =
                    try {
                        medkit.prepareDevice(medkitName, unit)
                        MedKitCodecs.wrapResult(null)
                    } catch (error: Throwable) {
                        MedKitCodecs.wrapError(error)
                    }
                reply.reply(response)
                return
            }
        }
    }
}
