// Stand-in for webview_flutter's PigeonApiWebStorage (the plug-in's own half, not served by any
// registry): the shared android.webkit.WebStorage; Companion's members route a message.
package io.flutter.plugins.webviewflutter;

import android.webkit.WebStorage;

import com.elralor.sdk.WebStorageMessageHandler;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;

public class PigeonApiWebStorage {
    /** Route number -> host call; the route is the one WebStorageMessageHandler is built with. */
    public static final String[] METHODS = {"instance", "deleteAllData"};

    public final PigeonRegistrar registrar;

    public PigeonApiWebStorage(PigeonRegistrar registrar) {
        this.registrar = registrar;
    }

    public static void setUpMessageHandlers(PigeonRegistrar registrar, PigeonApiWebStorage api) {
        for (int route = 0; route < METHODS.length; route++) {
            registrar.channel("WebStorage", METHODS[route]).setMessageHandler(api == null ? null : new WebStorageMessageHandler(api, route));
        }
    }

    public void handle(int route, Object message, BasicMessageChannel.Reply reply) {
        final List<Object> args = (List<Object>) message;
        PigeonRegistrar.reply(reply, () -> {
            if (route == 0) {
                registrar.addInstance(WebStorage.getInstance(), ((Number) args.get(0)).longValue());
            } else {
                ((WebStorage) registrar.getInstance(args.get(0))).deleteAllData();
            }
            return null;
        });
    }

    /** Routers reached through a typed null, as WebStorageMessageHandler calls them. */
    public static final class Companion {
        public static void a(PigeonApiWebStorage api, Object m, BasicMessageChannel.Reply r) { api.handle(0, m, r); }
        public static void b(PigeonApiWebStorage api, Object m, BasicMessageChannel.Reply r) { api.handle(1, m, r); }
    }
}
