/*
 * A Flutter message-channel handler that passes each incoming message and its reply on to one of
 * three companion methods of the asset-manager API. The method is chosen by the kind given at
 * construction.
 */
package com.elralor.sdk;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.webviewflutter.PigeonApiFlutterAssetManager;

public final class AssetMessageHandler implements BasicMessageChannel.MessageHandler {
    public final int kind;
    public final PigeonApiFlutterAssetManager manager;

    public AssetMessageHandler(PigeonApiFlutterAssetManager pigeonApiFlutterAssetManager, int i) {
        this.kind = i;
        this.manager = pigeonApiFlutterAssetManager;
    }

    @Override
    public final void onMessage(Object obj, BasicMessageChannel.Reply reply) {
        // kind 0 goes to c, 1 goes to b, and any other value goes to a. Each branch passes the
        // manager, the message and the reply unchanged.
        switch (this.kind) {
            case 0:
                ((PigeonApiFlutterAssetManager.Companion) null).c(this.manager, obj, reply);
                return;
            case 1:
                ((PigeonApiFlutterAssetManager.Companion) null).b(this.manager, obj, reply);
                return;
            default:
                ((PigeonApiFlutterAssetManager.Companion) null).a(this.manager, obj, reply);
                return;
        }
    }
}
