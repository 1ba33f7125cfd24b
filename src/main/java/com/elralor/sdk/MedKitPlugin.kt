/*
 * Registers the host side of six named message channels when the Flutter engine attaches, all
 * sharing one codec and one holder of four ChannelApi objects built on the engine's messenger.
 * startScanner, startCollector, isDevicePrepared and prepareDevice go to MedkitMessageHandler with
 * modes 0 to 3, and the two stop requests go to MultiModeHandler with modes 21 and 22.
 */
package com.elralor.sdk

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel

class MedKitPlugin(): FlutterPlugin {

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val messenger = binding.binaryMessenger

        val holder = ChannelHolder(
            ChannelApi(messenger, 0),
            ChannelApi(messenger, 1),
            ChannelApi(messenger, 2),
            ChannelApi(messenger, 3)
        )

        val binaryMessenger = binding.binaryMessenger
        // Channel names must equal those used on the Dart side exactly; a message sent on any
        // other name is not handled by this plugin.
        BasicMessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.medkit_flutter.MedKitHostApi.stopScanner" + "",
            MedKitCodecs.codec()
        ).setMessageHandler(MultiModeHandler(holder, 21))
        BasicMessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.medkit_flutter.MedKitHostApi.startScanner" + "",
            MedKitCodecs.codec()
        ).setMessageHandler(MedkitMessageHandler(holder, 0))
        BasicMessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.medkit_flutter.MedKitHostApi.startCollector" + "",
            MedKitCodecs.codec()
        ).setMessageHandler(MedkitMessageHandler(holder, 1))
        BasicMessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.medkit_flutter.MedKitHostApi.stopCollector" + "",
            MedKitCodecs.codec()
        ).setMessageHandler(MultiModeHandler(holder, 22))
        BasicMessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.medkit_flutter.MedKitHostApi.isDevicePrepared" + "",
            MedKitCodecs.codec()
        ).setMessageHandler(MedkitMessageHandler(holder, 2))
        BasicMessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.medkit_flutter.MedKitHostApi.prepareDevice" + "",
            MedKitCodecs.codec()
        ).setMessageHandler(
            MedkitMessageHandler(holder, 3)
        )
    }

    /**
     * Leaves the channels and handlers set at attach untouched.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
