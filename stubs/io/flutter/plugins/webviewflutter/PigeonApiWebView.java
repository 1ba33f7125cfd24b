// Stand-in for webview_flutter's PigeonApiWebView (the plug-in's own half, not served by any registry):
// each host call on an android.webkit.WebView, one channel a call; Companion's members route a message.
package io.flutter.plugins.webviewflutter;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elralor.sdk.WebViewMessageHandler;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;
import java.util.Map;

public class PigeonApiWebView {
    /** Route number -> host call; the route is the one WebViewMessageHandler is built with. */
    public static final String[] METHODS = {
        "pigeon_defaultConstructor", "settings", "loadData", "loadDataWithBaseUrl", "loadUrl", "postUrl",
        "getUrl", "canGoBack", "canGoForward", "goBack", "goForward", "reload", "clearCache",
        "evaluateJavascript", "getTitle", "setWebContentsDebuggingEnabled", "setWebViewClient",
        "addJavaScriptChannel", "removeJavaScriptChannel", "setDownloadListener", "setWebChromeClient",
        "setBackgroundColor", "destroy"};

    public final PigeonRegistrar registrar;

    public PigeonApiWebView(PigeonRegistrar registrar) {
        this.registrar = registrar;
    }

    public static void setUpMessageHandlers(PigeonRegistrar registrar, PigeonApiWebView api) {
        for (int route = 0; route < METHODS.length; route++) {
            registrar.channel("WebView", METHODS[route]).setMessageHandler(api == null ? null : new WebViewMessageHandler(api, route));
        }
    }

    public void handle(int route, Object message, BasicMessageChannel.Reply reply) {
        final List<Object> args = (List<Object>) message;
        // Routes outside 0 to 22 are clamped, so a route above 22 runs destroy and a negative one
        // runs the default constructor.
        final String method = METHODS[Math.max(0, Math.min(route, METHODS.length - 1))];
        if (method.equals("evaluateJavascript")) {
            WebView view = (WebView) registrar.getInstance(args.get(0));
            view.evaluateJavascript((String) args.get(1), (ValueCallback<String>) result -> PigeonRegistrar.reply(reply, () -> result));
            return;
        }
        PigeonRegistrar.reply(reply, () -> call(method, args));
    }

    private Object call(String method, List<Object> args) {
        if (method.equals("pigeon_defaultConstructor")) {
            // This stub makes a plain android.webkit.WebView, whereas webview_flutter makes its
            // own WebView subclass that can also serve as a Flutter platform view.
            registrar.addInstance(new WebView(registrar.context), ((Number) args.get(0)).longValue());
            return null;
        }
        WebView view = (WebView) registrar.getInstance(args.get(0));
        switch (method) {
            case "settings":
                registrar.addInstance(view.getSettings(), ((Number) args.get(1)).longValue());
                return null;
            case "loadData":
                view.loadData((String) args.get(1), (String) args.get(2), (String) args.get(3));
                return null;
            case "loadDataWithBaseUrl":
                view.loadDataWithBaseURL((String) args.get(1), (String) args.get(2), (String) args.get(3), (String) args.get(4), (String) args.get(5));
                return null;
            case "loadUrl":
                view.loadUrl((String) args.get(1), (Map<String, String>) args.get(2));
                return null;
            case "postUrl":
                view.postUrl((String) args.get(1), (byte[]) args.get(2));
                return null;
            case "getUrl":
                return view.getUrl();
            case "canGoBack":
                return view.canGoBack();
            case "canGoForward":
                return view.canGoForward();
            case "goBack":
                view.goBack();
                return null;
            case "goForward":
                view.goForward();
                return null;
            case "reload":
                view.reload();
                return null;
            case "clearCache":
                view.clearCache((Boolean) args.get(1));
                return null;
            case "getTitle":
                return view.getTitle();
            case "setWebContentsDebuggingEnabled":
                // This stub still looks up args[0] as a view and reads the flag from args[1],
                // although setWebContentsDebuggingEnabled is static on WebView and needs no
                // instance.
                WebView.setWebContentsDebuggingEnabled((Boolean) args.get(1));
                return null;
            case "setWebViewClient":
                view.setWebViewClient(args.get(1) == null ? new WebViewClient() : (WebViewClient) registrar.getInstance(args.get(1)));
                return null;
            case "setWebChromeClient":
                view.setWebChromeClient(args.get(1) == null ? null : (WebChromeClient) registrar.getInstance(args.get(1)));
                return null;
            case "addJavaScriptChannel":
                view.addJavascriptInterface(registrar.getInstance(args.get(1)), String.valueOf(args.get(2)));
                return null;
            case "removeJavaScriptChannel":
                view.removeJavascriptInterface((String) args.get(1));
                return null;
            case "setDownloadListener":
                view.setDownloadListener(args.get(1) == null ? null : (android.webkit.DownloadListener) registrar.getInstance(args.get(1)));
                return null;
            case "setBackgroundColor":
                view.setBackgroundColor(((Number) args.get(1)).intValue());
                return null;
            default: // destroy
                view.destroy();
                registrar.removeInstance(args.get(0));
                return null;
        }
    }

    /** Routers reached through a typed null, as WebViewMessageHandler calls them (letter -> route). */
    public static final class Companion {
        public static void c(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(0, m, r); }
        public static void t(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(1, m, r); }
        public static void d(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(2, m, r); }
        public static void l(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(3, m, r); }
        public static void f(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(4, m, r); }
        public static void j(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(5, m, r); }
        public static void e(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(6, m, r); }
        public static void v(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(7, m, r); }
        public static void q(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(8, m, r); }
        public static void h(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(9, m, r); }
        public static void k(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(10, m, r); }
        public static void m(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(11, m, r); }
        public static void b(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(12, m, r); }
        public static void g(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(13, m, r); }
        public static void u(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(14, m, r); }
        public static void w(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(15, m, r); }
        public static void x(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(16, m, r); }
        public static void o(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(17, m, r); }
        public static void r(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(18, m, r); }
        public static void p(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(19, m, r); }
        public static void a(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(20, m, r); }
        public static void n(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(21, m, r); }
        public static void i(PigeonApiWebView api, Object m, BasicMessageChannel.Reply r) { api.handle(22, m, r); }
    }
}
