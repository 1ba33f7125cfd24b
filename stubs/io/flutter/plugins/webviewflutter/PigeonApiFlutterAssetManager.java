// Stand-in for webview_flutter's PigeonApiFlutterAssetManager (the plug-in's own half, not served by
// any registry): lists the app's Flutter assets and names their paths; Companion's members route a message.
package io.flutter.plugins.webviewflutter;

import android.content.res.AssetManager;

import com.elralor.sdk.AssetMessageHandler;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Arrays;
import java.util.List;

public class PigeonApiFlutterAssetManager {
    /** Route number -> host call; the route is the one AssetMessageHandler is built with. */
    public static final String[] METHODS = {"instance", "list", "getAssetFilePathByName"};
    public static final String ASSET_DIR = "flutter_assets";

    public final PigeonRegistrar registrar;

    public PigeonApiFlutterAssetManager(PigeonRegistrar registrar) {
        this.registrar = registrar;
    }

    public static void setUpMessageHandlers(PigeonRegistrar registrar, PigeonApiFlutterAssetManager api) {
        for (int route = 0; route < METHODS.length; route++) {
            registrar.channel("FlutterAssetManager", METHODS[route]).setMessageHandler(api == null ? null : new AssetMessageHandler(api, route));
        }
    }

    public void handle(int route, Object message, BasicMessageChannel.Reply reply) {
        final List<Object> args = (List<Object>) message;
        PigeonRegistrar.reply(reply, () -> {
            switch (route) {
                case 0:
                    registrar.addInstance(registrar.context.getAssets(), ((Number) args.get(0)).longValue());
                    return null;
                case 1: {
                    AssetManager assets = (AssetManager) registrar.getInstance(args.get(0));
                    String[] names = assets.list((String) args.get(1));
                    return names == null ? Arrays.asList() : Arrays.asList(names);
                }
                default:
                    return ASSET_DIR + "/" + args.get(1);
            }
        });
    }

    /** Routers reached through a typed null, as AssetMessageHandler calls them. */
    public static final class Companion {
        public static void c(PigeonApiFlutterAssetManager api, Object m, BasicMessageChannel.Reply r) { api.handle(0, m, r); }
        public static void b(PigeonApiFlutterAssetManager api, Object m, BasicMessageChannel.Reply r) { api.handle(1, m, r); }
        public static void a(PigeonApiFlutterAssetManager api, Object m, BasicMessageChannel.Reply r) { api.handle(2, m, r); }
    }
}
