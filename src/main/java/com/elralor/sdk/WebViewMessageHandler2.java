/*
 * Flutter channel handler that passes each incoming message, its reply callback and the stored web
 * view client API to one of two companion routines, chosen by kind.
 */
package com.elralor.sdk;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.webviewflutter.PigeonApiWebViewClient;

public final class WebViewMessageHandler2 implements BasicMessageChannel.MessageHandler {
    public final int kind;
    public final PigeonApiWebViewClient client;

    public WebViewMessageHandler2(PigeonApiWebViewClient client, int kind) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final void onMessage(Object message, BasicMessageChannel.Reply reply) {
        // Kind 0 goes to b, and every other kind goes to a.
        switch (kind) {
            case 0:
                ((PigeonApiWebViewClient.Companion) null).b(client, message, reply);
                return;
            default:
                ((PigeonApiWebViewClient.Companion) null).a(client, message, reply);
                return;
        }
    }
}
