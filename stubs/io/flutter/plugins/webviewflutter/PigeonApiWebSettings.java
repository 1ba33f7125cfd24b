// Stand-in for webview_flutter's PigeonApiWebSettings (the plug-in's own half, not served by any
// registry): each host call on an android.webkit.WebSettings; Companion's members route a message.
package io.flutter.plugins.webviewflutter;

import android.webkit.WebSettings;

import com.elralor.sdk.SettingsMessageHandler;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;

public class PigeonApiWebSettings {
    /** Route number -> host call; the route is the one SettingsMessageHandler is built with. */
    public static final String[] METHODS = {
        "setDomStorageEnabled", "setJavaScriptCanOpenWindowsAutomatically", "setSupportMultipleWindows",
        "setJavaScriptEnabled", "setUserAgentString", "setMediaPlaybackRequiresUserGesture", "setSupportZoom",
        "setLoadWithOverviewMode", "setUseWideViewPort", "setDisplayZoomControls", "setBuiltInZoomControls",
        "setAllowFileAccess", "setAllowContentAccess", "setGeolocationEnabled", "setTextZoom",
        "getUserAgentString"};

    public final PigeonRegistrar registrar;

    public PigeonApiWebSettings(PigeonRegistrar registrar) {
        this.registrar = registrar;
    }

    public static void setUpMessageHandlers(PigeonRegistrar registrar, PigeonApiWebSettings api) {
        for (int route = 0; route < METHODS.length; route++) {
            registrar.channel("WebSettings", METHODS[route]).setMessageHandler(api == null ? null : new SettingsMessageHandler(api, route));
        }
    }

    public void handle(int route, Object message, BasicMessageChannel.Reply reply) {
        final List<Object> args = (List<Object>) message;
        // A route outside 0 to 15 is clamped, not rejected: -1 runs setDomStorageEnabled and 20
        // runs getUserAgentString.
        final String method = METHODS[Math.max(0, Math.min(route, METHODS.length - 1))];
        PigeonRegistrar.reply(reply, () -> call(method, args));
    }

    private Object call(String method, List<Object> args) {
        // This stub looks up args[0] in the registrar itself, while webview_flutter's codec has
        // already turned the identifier into the WebSettings instance before the host call.
        WebSettings s = (WebSettings) registrar.getInstance(args.get(0));
        Object v = args.size() > 1 ? args.get(1) : null;
        switch (method) {
            case "setDomStorageEnabled": s.setDomStorageEnabled((Boolean) v); break;
            case "setJavaScriptCanOpenWindowsAutomatically": s.setJavaScriptCanOpenWindowsAutomatically((Boolean) v); break;
            case "setSupportMultipleWindows": s.setSupportMultipleWindows((Boolean) v); break;
            case "setJavaScriptEnabled": s.setJavaScriptEnabled((Boolean) v); break;
            case "setUserAgentString": s.setUserAgentString((String) v); break;
            case "setMediaPlaybackRequiresUserGesture": s.setMediaPlaybackRequiresUserGesture((Boolean) v); break;
            case "setSupportZoom": s.setSupportZoom((Boolean) v); break;
            case "setLoadWithOverviewMode": s.setLoadWithOverviewMode((Boolean) v); break;
            case "setUseWideViewPort": s.setUseWideViewPort((Boolean) v); break;
            case "setDisplayZoomControls": s.setDisplayZoomControls((Boolean) v); break;
            case "setBuiltInZoomControls": s.setBuiltInZoomControls((Boolean) v); break;
            case "setAllowFileAccess": s.setAllowFileAccess((Boolean) v); break;
            case "setAllowContentAccess": s.setAllowContentAccess((Boolean) v); break;
            case "setGeolocationEnabled": s.setGeolocationEnabled((Boolean) v); break;
            case "setTextZoom": s.setTextZoom(((Number) v).intValue()); break;
            // Any name not matched above lands here, so every unlisted method returns the user
            // agent string.
            default: return s.getUserAgentString();
        }
        return null;
    }

    /** Routers reached through a typed null, as SettingsMessageHandler calls them (letter -> route). */
    public static final class Companion {
        public static void b(PigeonApiWebSettings api, Object m, BasicMessageChannel.Reply r) { api.handle(0, m, r); }
        public static void c(PigeonApiWebSettings api, Object m, BasicMessageChannel.Reply r) { api.handle(1, m, r); }
        public static void j(PigeonApiWebSettings api, Object m, BasicMessageChannel.Reply r) { api.handle(2, m, r); }
        public static void e(PigeonApiWebSettings api, Object m, BasicMessageChannel.Reply r) { api.handle(3, m, r); }
        public static void p(PigeonApiWebSettings api, Object m, BasicMessageChannel.Reply r) { api.handle(4, m, r); }
        public static void g(PigeonApiWebSettings api, Object m, BasicMessageChannel.Reply r) { api.handle(5, m, r); }
        public static void l(PigeonApiWebSettings api, Object m, BasicMessageChannel.Reply r) { api.handle(6, m, r); }
        public static void f(PigeonApiWebSettings api, Object m, BasicMessageChannel.Reply r) { api.handle(7, m, r); }
        public static void d(PigeonApiWebSettings api, Object m, BasicMessageChannel.Reply r) { api.handle(8, m, r); }
        public static void h(PigeonApiWebSettings api, Object m, BasicMessageChannel.Reply r) { api.handle(9, m, r); }
        public static void n(PigeonApiWebSettings api, Object m, BasicMessageChannel.Reply r) { api.handle(10, m, r); }
        public static void m(PigeonApiWebSettings api, Object m, BasicMessageChannel.Reply r) { api.handle(11, m, r); }
        public static void a(PigeonApiWebSettings api, Object m, BasicMessageChannel.Reply r) { api.handle(12, m, r); }
        public static void k(PigeonApiWebSettings api, Object m, BasicMessageChannel.Reply r) { api.handle(13, m, r); }
        public static void i(PigeonApiWebSettings api, Object m, BasicMessageChannel.Reply r) { api.handle(14, m, r); }
        public static void o(PigeonApiWebSettings api, Object m, BasicMessageChannel.Reply r) { api.handle(15, m, r); }
    }
}
