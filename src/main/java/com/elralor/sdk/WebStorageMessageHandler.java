/*
 * Handles messages from a Flutter basic message channel for a PigeonApiWebStorage. The mode set at
 * construction decides which of two Companion routines, a or b, gets the api, the incoming message
 * and the reply.
 */
package com.elralor.sdk;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.webviewflutter.PigeonApiWebStorage;

public final class WebStorageMessageHandler
        implements BasicMessageChannel.MessageHandler {
    public final int mode;
    public final PigeonApiWebStorage api;

    public WebStorageMessageHandler(PigeonApiWebStorage pigeonApiWebStorage, int mode) {
        this.mode = mode;
        this.api = pigeonApiWebStorage;
    }

    @Override
    public final void onMessage(Object object, BasicMessageChannel.Reply reply) {
        // Only mode 0 goes to a; every other value goes to b.
        switch (this.mode) {
            case 0:
                ((PigeonApiWebStorage.Companion) null).a(this.api, object, reply);
                return;
            default:
                ((PigeonApiWebStorage.Companion) null).b(this.api, object, reply);
                return;
        }
    }
}
