/*
 * Routes messages from a Flutter BasicMessageChannel to one static handler of
 * PigeonApiWebSettings.Companion, chosen by the selector fixed at construction. Each handler
 * receives the stored settings API, the raw message and the reply. This method sends nothing on
 * the reply itself, so answering is left to the handler. Selectors 0 to 14 each map to a distinct
 * handler.
 */
package com.elralor.sdk;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.webviewflutter.PigeonApiWebSettings;

public final class SettingsMessageHandler implements BasicMessageChannel.MessageHandler {
    /**
     * An out-of-range value is not rejected; it is routed to the default handler.
     */
    public final int selector;
    /**
     * Passed unchanged as the first argument of every handler.
     */
    public final PigeonApiWebSettings settings;

    public SettingsMessageHandler(PigeonApiWebSettings pigeonApiWebSettings, int i) {
        this.selector = i;
        this.settings = pigeonApiWebSettings;
    }

    // The handlers are static members of the companion, reached through a typed null.
    @Override
    public final void onMessage(Object message, BasicMessageChannel.Reply reply) {
        // Each case returns right after its call, so exactly one handler runs per message.
        switch (this.selector) {
            case 0:
                ((PigeonApiWebSettings.Companion) null).b(this.settings, message, reply);
                return;
            case 1:
                ((PigeonApiWebSettings.Companion) null).c(this.settings, message, reply);
                return;
            case 2:
                ((PigeonApiWebSettings.Companion) null).j(this.settings, message, reply);
                return;
            case 3:
                ((PigeonApiWebSettings.Companion) null).e(this.settings, message, reply);
                return;
            case 4:
                ((PigeonApiWebSettings.Companion) null).p(this.settings, message, reply);
                return;
            case 5:
                ((PigeonApiWebSettings.Companion) null).g(this.settings, message, reply);
                return;
            case 6:
                ((PigeonApiWebSettings.Companion) null).l(this.settings, message, reply);
                return;
            case 7:
                ((PigeonApiWebSettings.Companion) null).f(this.settings, message, reply);
                return;
            case 8:
                ((PigeonApiWebSettings.Companion) null).d(this.settings, message, reply);
                return;
            case 9:
                ((PigeonApiWebSettings.Companion) null).h(this.settings, message, reply);
                return;
            case 10:
                ((PigeonApiWebSettings.Companion) null).n(this.settings, message, reply);
                return;
            case 11:
                ((PigeonApiWebSettings.Companion) null).m(this.settings, message, reply);
                return;
            case 12:
                ((PigeonApiWebSettings.Companion) null).a(this.settings, message, reply);
                return;
            case 13:
                ((PigeonApiWebSettings.Companion) null).k(this.settings, message, reply);
                return;
            case 14:
                ((PigeonApiWebSettings.Companion) null).i(this.settings, message, reply);
                return;
            // Selector 15 and any other value, negatives included, go to handler o.
            default:
                ((PigeonApiWebSettings.Companion) null).o(this.settings, message, reply);
                return;
        }
    }
}
